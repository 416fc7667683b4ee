/*
 * Submits a wild-card action on a post through invokeBid with the WILD_CARD filter and the view
 * model's current user id.
 */
package com.prinoria.viewmodel

import app.social.PostFilterType

class InteractionWildCardPostCoroutine(
    private val viewModel: RoundTableViewModel,
    private val roundTableId: String,
    private val postId:String
) {
    suspend fun invokeSuspend() {
        (viewModel.interactionUseCase).invokeBid(
            viewModel.userId,
            roundTableId,
            postId,
            PostFilterType.WILD_CARD
        )
    }
}
