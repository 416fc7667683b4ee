/*
 * Sends a raise-hand chat message for the view model's user in a round table by calling invokeSend
 * with the raise hand use case's repository inside a flow builder, so an error thrown by the send
 * becomes OnFailed on raiseHandMessageLiveData.
 */
package com.prinoria.viewmodel

import kotlinx.coroutines.flow.flow
import com.prinoria.domain.usecase.invokeSend
import app.room.event.Resource
import app.room.event.Result
import kotlinx.coroutines.flow.catch

class RaiseHandChatSender(
    private val model: RoundTableViewModel,
    private val roundTableId: String,
    private val message: String
) {
    /**
     * Each emission overwrites raiseHandMessageLiveData; only the latest survives.
     */
    suspend fun run() {
        // The flow block runs only when collect starts, so invokeSend runs at that point and
        // anything it throws reaches the catch below.
        flow<Result<Any?>> { invokeSend(model.raiseHandUseCase.goRoundTableRepository, model.userId, roundTableId, message) }.catch {
            model.raiseHandMessageLiveData.value = Resource.OnFailed(it.localizedMessage)

        }.collect { output ->
            when (output) {
                is Result.OnSuccess -> {
                    model.raiseHandMessageLiveData.value = Resource.OnSuccess(output.data)

                }

                is Result.OnFailure -> {
                    model.raiseHandMessageLiveData.value =
                        Resource.OnFailed(output.exception)

                }
            }

        }
    }

}
