/*
 * Deletes one raise-hand chat message through the repository held by RaiseHandUseCase and emits
 * the outcome to a flow collector as a Result.
 */
package com.prinoria.domain.usecase

import app.room.event.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body of the delete message request: emits the returned data, or the failure message.
 */
class RaiseHandDeleteMessageLambda(
    private val useCase: RaiseHandUseCase,
    private val rtAccessToken: String,
    private val roundTableId: String,
    private val chatId: String,
    private val userId: String?
) {

    suspend operator fun invoke(collector: FlowCollector<Result<Any?>>) {
        try {

            val response = useCase.goRoundTableRepository.raiseHandDeleteChatMessage(
                rtAccessToken,
                roundTableId,
                chatId,
                userId
            )

            // Any non-null data counts as success, even if empty, unlike the list lambdas, which
            // also reject empty data.
            if (response.data != null) {

                collector.emit(Result.OnSuccess(response.data))
            } else {
                collector.emit(Result.OnFailure(response.message))
            }
        } catch (ex: Exception) {
            collector.emit(Result.OnFailure(ex.localizedMessage))
        }
    }
}
