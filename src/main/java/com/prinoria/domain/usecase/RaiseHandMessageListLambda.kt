/*
 * Loads the raise-hand chat messages for one user in a round table through RaiseHandUseCase's
 * repository and emits them, or a failure, to a flow collector.
 */
package com.prinoria.domain.usecase

import app.room.event.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body of the message list request: emits the messages, or the failure message.
 */
class RaiseHandMessageListLambda(
    private val useCase: RaiseHandUseCase,
    private val rtAccessToken: String,
    private val roundTableId: String,
    private val userId: String,
) {

    suspend operator fun invoke(collector: FlowCollector<Result<Any?>>) {
        try {

            val response = useCase.goRoundTableRepository.getRaiseHandChatMessage(
                rtAccessToken,
                roundTableId,
                userId
            )

            // An empty list is reported as OnFailure with the response message, so collectors
            // never receive an empty successful list.
            if (response.data?.isNotEmpty() == true) {

                collector.emit(Result.OnSuccess(response.data))
            } else {
                collector.emit(Result.OnFailure(response.message))
            }
        } catch (ex: Exception) {
            collector.emit(Result.OnFailure(ex.localizedMessage))
        }
    }
}
