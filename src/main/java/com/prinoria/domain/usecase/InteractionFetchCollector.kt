/*
 * Fetches a round table's wildcard messages through the repository and emits a single Result:
 * success with the data, or failure with a message.
 */
package com.prinoria.domain.usecase

import app.room.event.Result
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<Any?>>.collectRoundTable(
    useCase: InteractionUseCase,
    rtAccessToken: String,
    roundTableId: String,
) {
    try {
        val response = useCase.goRoundTableRepository.getWildcardMessages(rtAccessToken, roundTableId)
        // A null data field counts as failure even when the call returns normally.
        response.data?.let { emit(Result.OnSuccess(it)) } ?: emit(Result.OnFailure(response.message))
    } catch (e: Exception) {
        emit(Result.OnFailure(e.localizedMessage))
    }
}
