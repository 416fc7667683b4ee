package com.jalrivan.app.api

/** A post (here a poll post of a round-table recording) under the name the poll handlers use. */
typealias PostItem = Post
