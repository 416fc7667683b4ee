/*
 * Sends a raise-hand chat message via the repository and emits exactly one Result to the
 * collecting flow, even when the call throws.
 */
package com.prinoria.domain.usecase

import kotlinx.coroutines.flow.FlowCollector
import app.room.event.Result
import com.prinoria.domain.repository.GoRoundTableRepository

suspend fun FlowCollector<Result<Any?>>.invokeSend(
    repository: GoRoundTableRepository,
    rtAccessToken: String,
    roundTableId: String,
    message: String,
)  {
    val result: Result<Any?> = try {
        val response = repository.sendRaiseHandChatMessage(rtAccessToken, roundTableId, message)
        // Null data is a failure carrying the response's error, or its message when error is null.
        response.data?.let {
            Result.OnSuccess(it)
        } ?: Result.OnFailure(response.error ?: response.message)
    } catch (e: Exception) {
        // Failures are emitted as a failure result carrying the exception message.
        Result.OnFailure(e.message ?: e.toString())
    }
    emit(result)

}
