/*
 * Fetches the muted audience of one round table and publishes it on the view model's
 * mutedAudienceLiveData; load suspends while collecting a cold flow and maps each Result to a
 * Resource.
 */
package com.prinoria.viewmodel

import com.prinoria.domain.usecase.invokeMutedAudience
import app.room.event.Resource
import app.room.event.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

class MutedAudienceLoader(
    private val model: RoundTableViewModel, private val roundTableId: String
) {
    suspend fun load() {
        val flow = flow { invokeMutedAudience(model.interactionUseCase.goRoundTableRepository, model.userId, roundTableId) }
        // catch only sees exceptions thrown upstream in the flow block, and reports them by
        // message rather than by exception object.
        flow.catch { cause ->
            model.mutedAudienceLiveData.value = Resource.OnFailed(cause.localizedMessage)
        }.collect { result ->
            when (result) {
                is Result.OnSuccess -> {
                    model.mutedAudienceLiveData.value = Resource.OnSuccess(result.data)
                }

                is Result.OnFailure -> {
                    model.mutedAudienceLiveData.value = Resource.OnFailed(result.exception)
                }
            }
        }
    }

}
