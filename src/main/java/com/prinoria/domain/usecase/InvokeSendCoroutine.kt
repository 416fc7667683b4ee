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
    try {
        val response = repository.sendRaiseHandChatMessage(rtAccessToken, roundTableId, message)
        // Non-null data emits success; otherwise failure carries error, or message when error is
        // null.
        response.data?.let {
            emit(Result.OnSuccess(it))
        } ?: emit(Result.OnFailure(response.error ?: response.message))
    } catch (e: Exception) {
        // Failures are swallowed; nothing is emitted.
    }

}
