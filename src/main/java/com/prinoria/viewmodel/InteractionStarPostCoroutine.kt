/*
 * Stars a post for the model's user by bidding with the STARRED filter.
 */
package com.prinoria.viewmodel

import app.social.PostFilterType

suspend fun interactionStarPost(model: RoundTableViewModel, roundTableId: String,
    postId: String) {
    model.interactionUseCase.invokeBid(model.userId, roundTableId, postId, PostFilterType.STARRED)
}
