package com.jalrivan.app.api

/** A post of the "old_post" list (home feed, breaking news) under the name the feed screens use. */
typealias PostRecord = OldPost
