package com.prinoria.viewmodel

internal class InteractionPostPollCoroutine(
    private val model: RoundTableViewModel,
    private val roundTableId: String,
    private val message: String,
    private val options: List<String>,
    private val duration: String
) {
    suspend fun invokeSuspend() {
        // Polls use invokePoll, not invokeBid; options and duration are passed through unchanged.
        model.interactionUseCase.invokePoll(
            model.userId,
            roundTableId,
            message,
            options,
            duration
        )
    }
}
