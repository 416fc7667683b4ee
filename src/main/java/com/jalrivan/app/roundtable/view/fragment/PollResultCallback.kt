package com.jalrivan.app.roundtable.view.fragment

import com.jalrivan.app.api.Post

/** A poll option tap (post, option, row) goes to the fragment's vote confirmation. */
typealias PollOptionCallback = PostUpdateFunction

/** The poll menu's only entry, delete: it runs the fragment's delete-post action for that poll. */
class PollResultCallback(private val fragment: RoundTableInteractionFragment) : (Post, Int) -> Unit {
    override fun invoke(post: Post, position: Int) = fragment.handleAction(position, DELETE_POST, post)

    private companion object {
        /** handleAction's code for "delete post" (it asks for confirmation first). */
        const val DELETE_POST = 206
    }
}
