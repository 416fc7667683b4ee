package com.jalrivan.app.api

/** A media entry of a post (name, caption, tags, file data) under the name the feed code uses. */
typealias MediaItem = VideoItem
