/*
 * Reorders the callback's arguments: the post comes first here but last in onPollOptionSelected,
 * after the two integers in their original order.
 */
package com.jalrivan.app.roundtable.view.fragment

import com.jalrivan.app.api.Post

/** Forwards a post option selection to [RoundTableInteractionFragment.onPollOptionSelected]. */
class PostUpdateFunction(private val self: RoundTableInteractionFragment)
    : (Post, Int, Int) -> Unit {
    override fun invoke(arg1: Post, arg2: Int, arg3: Int) {
        self.onPollOptionSelected(arg2, arg3, arg1)
    }
}
