/*
 * Wraps the round-table call in a flow and mirrors its outcome into the view model's wildcard
 * messages live data.
 */
package com.prinoria.viewmodel

import kotlinx.coroutines.flow.flow
import com.prinoria.domain.usecase.collectRoundTable
import app.room.event.Resource
import app.room.event.Result
import kotlinx.coroutines.flow.catch

internal class WildcardMessagesCollector(
    private val model: RoundTableViewModel,
    private val roundTableId: String
) {
    suspend fun run() {
        flow<Result<Any?>> { collectRoundTable(model.interactionUseCase, model.userId, roundTableId) }
            .catch {
                model._wildcardMessagesLiveData.value = Resource.OnFailed(it.localizedMessage)
            }.collect {
                when (it) {
                    is Result.OnSuccess ->
                        model._wildcardMessagesLiveData.value = Resource.OnSuccess(it.data)
                    is Result.OnFailure ->
                        model._wildcardMessagesLiveData.value = Resource.OnFailed(it.exception)
                }
            }
    }
}
