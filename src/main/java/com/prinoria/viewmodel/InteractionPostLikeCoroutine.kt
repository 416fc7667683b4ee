/*
 * Records a like on one round-table post by passing the model's userId and PostFilterType.LIKE to
 * invokeBid.
 */
package com.prinoria.viewmodel

import app.social.PostFilterType

internal class InteractionPostLikeCoroutine(
    private val model: RoundTableViewModel,
    private val roundTableId: String,
    private val postId: String
) {
    suspend fun invokeSuspend() {
        model.interactionUseCase.invokeBid(
            model.userId,
            roundTableId,
            postId,
            PostFilterType.LIKE
        )
    }
}
