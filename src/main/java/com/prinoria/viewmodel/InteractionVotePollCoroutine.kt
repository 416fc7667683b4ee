/*
 * Sends a poll vote through invokeOrder with the POLL filter and the chosen option.
 */
package com.prinoria.viewmodel

import app.social.PostFilterType

class InteractionVotePollCoroutine(
        private val viewModel: RoundTableViewModel,
        private val roundTableId :String,
        private val postId: String,
        private val pollOption : Int
) {
    /**
     * userId is read when this runs, and JoinRoundTableCoroutine sets it only after a successful
     * join.
     */
    suspend fun invokeSuspend() {
        (viewModel.interactionUseCase).invokeOrder(
            viewModel.userId,
            roundTableId,
            postId,
            PostFilterType.POLL,
            pollOption
        )
    }
}
