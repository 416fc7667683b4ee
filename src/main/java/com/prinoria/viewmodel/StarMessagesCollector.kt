/*
 * Streams starred messages for one round table into the view model's live data, converting each
 * result or thrown error into a resource.
 */
package com.prinoria.viewmodel

import com.prinoria.domain.usecase.invokeStarMessages
import app.room.event.Resource
import app.room.event.Result
import kotlinx.coroutines.flow.catch

internal class StarMessagesCollector(
    private val model: RoundTableViewModel,
    private val roundTableId: String
) {
    suspend fun run() {
        model.interactionUseCase.invokeStarMessages(model.userId, roundTableId)
            .catch {
                model._starMessagesLiveData.value = Resource.OnFailed(it.localizedMessage)
            }.collect {
                when (it) {
                    is Result.OnSuccess ->
                        model._starMessagesLiveData.value = Resource.OnSuccess(it.data)
                    is Result.OnFailure ->
                        model._starMessagesLiveData.value = Resource.OnFailed(it.exception)
                }
            }
    }
}
