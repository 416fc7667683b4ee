/*
 * Casts a vote on a poll post as a no-argument callback. It needs both the round table id and the
 * post id, and it sends the zero-based option position as one-based, so the first option votes 1.
 */
package com.jalrivan.app.roundtable.view.fragment

import androidx.lifecycle.viewModelScope
import com.jalrivan.app.api.Post
import kotlinx.coroutines.launch

class PollVoteAction(
    private val self: RoundTableInteractionFragment,
    private val post: Post?,
    private val optionPos: Int
) : () -> Unit {
    override fun invoke() {
        self.callbacks?.let { callbacks ->
            callbacks.id?.let { id ->
                post?.id?.let { postId ->
                    val viewModel = self.roundTableViewModel
                    viewModel.viewModelScope.launch {
                        viewModel.interactionVotePoll(id, postId, optionPos + 1)
                    }
                }
            }
        }
    }
}
