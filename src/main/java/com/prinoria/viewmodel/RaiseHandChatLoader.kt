/*
 * Loads raise-hand chat messages for a round table and posts them on raiseHandChatLiveData,
 * mapping each emitted Result to a Resource and upstream exceptions to a failed Resource.
 */
package com.prinoria.viewmodel

import com.prinoria.domain.usecase.RaiseHandMessageListLambda
import app.room.event.Resource
import app.room.event.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

class RaiseHandChatLoader(
    private val model: RoundTableViewModel, private val roundTableId: String, private val userId: String
) {
    suspend fun load() {
        // Two ids are passed, the view model's own userId and the constructor's userId, which need
        // not match; the lambda is invoked with this flow's collector to emit its results.
        val flow = flow<Result<Any?>> { RaiseHandMessageListLambda(model.raiseHandUseCase, model.userId, roundTableId, userId)(this) }
        flow.catch { cause ->
            model.raiseHandChatLiveData.value = Resource.OnFailed(cause.localizedMessage)
        }.collect { result ->
            when (result) {
                is Result.OnSuccess -> {
                    model.raiseHandChatLiveData.value = Resource.OnSuccess(result.data)
                }

                is Result.OnFailure -> {
                    model.raiseHandChatLiveData.value = Resource.OnFailed(result.exception)
                }
            }
        }
    }

}
