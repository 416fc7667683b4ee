package com.jalrivan.app.roundtable.activities

import com.jalrivan.app.api.Post
import java.util.function.Consumer

class PostPinnedConsumer(val post: Post) : Consumer<Post> {
    /**
     * Copies only the pinned flag, so the last post accepted decides it.
     */
    override fun accept(p: Post) {
        post.setPinned(p.isPinned())
    }
}
