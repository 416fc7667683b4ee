/*
 * Fetches one page of panelist chat messages through the repository exposed by PanelistChatUseCase
 * and emits the outcome to the given flow collector as a Result.
 */
package com.prinoria.domain.usecase

import app.room.event.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body of the chat page request: emits the messages with their total, or the failure message.
 */
class PanelistChatInvokeLambda(
    private val useCase: PanelistChatUseCase,
    private val rtAccessToken: String,
    private val roundTableId: String,
    private val skipItems: Int
) {

    suspend operator fun invoke(collector: FlowCollector<Result<Any?>>) {
        try {

            val response = useCase.repository.getPanelistChatMessage(
                rtAccessToken,
                roundTableId,
                skipItems
            )

            // A null or empty page counts as failure and emits OnFailure with the response message
            // instead of an empty success.
            if (response.data?.isNotEmpty() == true) {

                collector.emit(Result.OnSuccess(Pair(response.data, response.totalCount)))
            } else {
                collector.emit(Result.OnFailure(response.message))
            }
        } catch (ex: Exception) {
            collector.emit(Result.OnFailure(ex.localizedMessage))
        }
    }
}
