package com.jalrivan.app.allhomevideos.fragment

import com.jalrivan.app.api.Post
import com.prinoria.viewmodel.RoomViewModel
import models.FeedItem

/** Connects to the room with [token] (LiveDataObserver kind 7: the joined ember's room token). */
fun RoomViewModel.connectToRoom(token: String) {
    this.token = token
    connectToRoom()
}

/**
 * Fills this post from a moderated feed entry (LiveDataObserver kind 8). The entry carries no
 * round table; the post's own fields (author, counts, self flags) come with the entry, so the
 * viewer's id the caller passes changes nothing.
 */
fun Post.parseData(item: FeedItem, viewerId: String?): Post {
    item.post?.let { parseData(it, null) }
    return this
}
