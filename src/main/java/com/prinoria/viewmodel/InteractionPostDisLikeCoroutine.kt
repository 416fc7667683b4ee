/*
 * Records a dislike on one round-table post through the model's interaction use case, using the
 * model's current userId.
 */
package com.prinoria.viewmodel

import app.social.PostFilterType

internal class InteractionPostDisLikeCoroutine(
    private val model: RoundTableViewModel,
    private val roundTableId: String,
    private val postId: String
) {
    suspend fun invokeSuspend() {
        model.interactionUseCase.invokeBid(
            model.userId,
            roundTableId,
            postId,
            PostFilterType.DISLIKE
        )
    }
}
