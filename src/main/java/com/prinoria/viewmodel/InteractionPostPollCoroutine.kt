/*
 * Creates a poll in a round table by passing the message, option list and duration string,
 * together with the model's userId, to invokePoll. Because the class is a suspend function of
 * CoroutineScope, an instance can be launched directly as a coroutine block.
 */
package com.prinoria.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal class InteractionPostPollCoroutine(
    private val model: RoundTableViewModel,
    private val roundTableId: String,
    private val message: String,
    private val options: List<String>,
    private val duration: String
) : suspend (CoroutineScope) -> Unit {

    /** The launch form, built with the launching call's (unused) continuation slot. */
    constructor(
        model: RoundTableViewModel, roundTableId: String, message: String, options: List<String>,
        duration: String, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
    ) : this(model, roundTableId, message, options, duration)

    /**
     * The scope argument is ignored, so launching runs the same call as invokeSuspend.
     */
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
        model.interactionUseCase.invokePoll(
            model.userId,
            roundTableId,
            message,
            options,
            duration
        )
    }
}
