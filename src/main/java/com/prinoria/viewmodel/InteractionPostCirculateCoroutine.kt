/*
 * Sends a circulate interaction for one round-table post through invokeBid, using the view model's
 * userId as read at call time.
 */
package com.prinoria.viewmodel

import app.social.PostFilterType

internal class InteractionPostCirculateCoroutine(
    private val model: RoundTableViewModel,
    private val roundTableId: String,
    private val postId: String
) {
    suspend fun invokeSuspend() {
        model.interactionUseCase.invokeBid(
            model.userId,
            roundTableId,
            postId,
            PostFilterType.CIRCULATE
        )
    }
}
