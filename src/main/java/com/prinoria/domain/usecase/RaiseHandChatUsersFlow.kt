/*
 * Fetches raise-hand chat users after skipping a number of items and emits them together with
 * their total count.
 */
package com.prinoria.domain.usecase

import app.room.event.Result
import kotlinx.coroutines.flow.FlowCollector

class RaiseHandChatUsersFlow(
    private val raiseHandUseCase: RaiseHandUseCase,
    private val rtAccessToken: String,
    private val roundTableId: String,
    private val skipItems: Int
) {
    suspend operator fun invoke(collector: FlowCollector<Result<*>>) {
        try {
            val observers = raiseHandUseCase.goRoundTableRepository.getRaiseHandChatUsers(
                rtAccessToken,
                roundTableId,
                skipItems
            )
            // Success emits this whole Pair of users and total count, while a null or empty
            // collection emits the message instead.
            val pair = Pair(observers.data as Collection<*>?, observers.totalCount)
            if (!pair.first.isNullOrEmpty()) {
                collector.emit(Result.OnSuccess(pair))
            } else {
                collector.emit(Result.OnFailure(observers.message))
            }
        } catch (e: Exception) {
            collector.emit(Result.OnFailure(e.localizedMessage))
        }
    }
}
