/*
 * Loads panelist chat for a round table, passing skipItems to the chat lambda, and publishes the
 * outcome on panelistChatLiveData; load suspends until the flow completes.
 */
package com.prinoria.viewmodel

import com.prinoria.domain.usecase.PanelistChatInvokeLambda
import app.room.event.Resource
import app.room.event.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

class PanelistChatLoader(
    private val model: RoundTableViewModel, private val roundTableId: String, private val skipItems: Int
) {
    suspend fun load() {
        // The lambda object is built and then invoked with this flow's collector, so whatever it
        // emits reaches the collect below; nothing runs until collect starts.
        val flow = flow<Result<Any?>> { PanelistChatInvokeLambda(model.mediaUseCase, model.userId, roundTableId, skipItems)(this) }
        flow.catch { cause ->
            model.panelistChatLiveData.value = Resource.OnFailed(cause.localizedMessage)
        }.collect { result ->
            when (result) {
                is Result.OnSuccess -> {
                    model.panelistChatLiveData.value = Resource.OnSuccess(result.data)
                }

                is Result.OnFailure -> {
                    model.panelistChatLiveData.value = Resource.OnFailed(result.exception)
                }
            }
        }
    }

}
