/*
 * Sends a raise-hand update for one round table through the repository held by RaiseHandUseCase
 * and emits the outcome to a flow collector.
 */
package com.prinoria.domain.usecase

import app.room.event.Result
import kotlinx.coroutines.flow.FlowCollector

class RaiseHandLambda(
    private val useCase: RaiseHandUseCase,
    private val rtAccessToken: String,
    private val roundTableId: String,
) {

    suspend operator fun invoke(collector: FlowCollector<Result<Any?>>) {
        try {
            val response = useCase.goRoundTableRepository.updateRaiseHand(rtAccessToken, roundTableId)

            // Null or empty data emits OnFailure with the response message.
            if (!response.data.isNullOrEmpty()) {

                collector.emit(Result.OnSuccess(response.data))
            } else {
                collector.emit(Result.OnFailure(response.message))
            }
        } catch (ex: Exception) {
            collector.emit(Result.OnFailure(ex.localizedMessage))
        }
    }
}
