/*
 * Sends a reaction type for this round table through the model's roundTableActionUseCase, together
 * with the model's userId.
 */
package com.prinoria.viewmodel

import app.social.ReactionType

class RoundTableActionAction(
    private val model: RoundTableViewModel,
    private val roundTableId: String,
    private val libRtActionType: ReactionType
) {
    suspend operator fun invoke() {
        model.run {
            roundTableActionUseCase(userId, roundTableId, libRtActionType)
        }
    }
}
