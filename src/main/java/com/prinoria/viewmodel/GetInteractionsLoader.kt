/*
 * Collects the interaction use case flow for model.userId, roundTableId and skip, turning each
 * Result into a Resource: OnSuccess keeps its data and OnFailure keeps its exception.
 */
package com.prinoria.viewmodel

import app.room.event.Resource
import app.room.event.Result
import kotlinx.coroutines.flow.catch

/**
 * Loads interactions from offset skip and publishes each outcome to interactionsLiveData.
 */
class GetInteractionsLoader(
    private val model: RoundTableViewModel,
    private val roundTableId: String,
    private val skip: Int
) {
    suspend fun run() {
        model.interactionUseCase(model.userId, roundTableId, skip)
            .catch {
                // Only errors thrown upstream reach here; they become OnFailed with the
                // throwable's localized message, and the flow then completes without further
                // emissions.
                model.interactionsLiveData.value = Resource.OnFailed(it.localizedMessage)

            }.collect { output ->
                when (output) {
                    is Result.OnSuccess -> {
                        model.interactionsLiveData.value = Resource.OnSuccess(output.data)

                    }

                    is Result.OnFailure -> {
                        model.interactionsLiveData.value =
                            Resource.OnFailed(output.exception)

                    }
                }

            }
    }

}
