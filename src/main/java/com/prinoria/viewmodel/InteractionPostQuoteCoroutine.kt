package com.prinoria.viewmodel

suspend fun interactionPostQuote(model: RoundTableViewModel, roundTableId: String,
    parentPostId: String, message: String) {
    // The quote is posted as model.userId, the current user.
    model.interactionUseCase.invokeQuote(model.userId, roundTableId, parentPostId, message)
}
