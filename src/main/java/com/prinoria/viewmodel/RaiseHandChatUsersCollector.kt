/*
 * Loads raise-hand chat users for one round table and publishes each outcome into the view model's
 * live data as a success or failed resource.
 */
package com.prinoria.viewmodel

import kotlinx.coroutines.flow.flow
import com.prinoria.domain.usecase.RaiseHandChatUsersFlow
import app.room.event.Resource
import app.room.event.Result
import kotlinx.coroutines.flow.catch

internal class RaiseHandChatUsersCollector(
    private val model: RoundTableViewModel,
    private val roundTableId: String,
    private val skipItems: Int
) {
    suspend fun run() {
        // The builder passes its own collector to RaiseHandChatUsersFlow, so that call's emissions
        // reach the collect below.
        flow<Result<*>> { RaiseHandChatUsersFlow(model.raiseHandUseCase, model.userId, roundTableId, skipItems)(this) }
            .catch {
                model._raiseHandChatUsersLiveData.value = Resource.OnFailed(it.localizedMessage)
            }.collect {
                when (it) {
                    is Result.OnSuccess ->
                        model._raiseHandChatUsersLiveData.value = Resource.OnSuccess(it.data)
                    is Result.OnFailure ->
                        model._raiseHandChatUsersLiveData.value = Resource.OnFailed(it.exception)
                }
            }
    }
}
