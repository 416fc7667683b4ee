package com.prinoria.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun interactionPostQuote(model: RoundTableViewModel, roundTableId: String,
    parentPostId: String, message: String) {
    // The quote is posted as model.userId, the current user.
    model.interactionUseCase.invokeQuote(model.userId, roundTableId, parentPostId, message)
}

/**
 * The quote post as a launch block: (model, round table, parent post, text, and the launching
 * call's unused continuation slot).
 */
class InteractionPostQuoteCoroutine(
    private val model: RoundTableViewModel,
    private val roundTableId: String,
    private val parentPostId: String,
    private val message: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = interactionPostQuote(model, roundTableId, parentPostId, message)
}
