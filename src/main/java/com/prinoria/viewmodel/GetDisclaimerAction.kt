/*
 * Runs the model's single-round-table use case for a logged-in user and publishes each emitted
 * result to the disclaimer live data as a Resource. Successes become OnSuccess carrying the data.
 * A Result.OnFailure and any exception thrown upstream both become OnFailed.
 */
package com.prinoria.viewmodel

import app.room.event.Resource
import app.room.event.Result
import domain.model.LoggedInUserData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

class GetDisclaimerAction(
    private val model: RoundTableViewModel,
    val libRtLoggedInUserData: LoggedInUserData
) {
    suspend operator fun invoke() {
        model.run {
            // The catch only covers errors from the upstream flow. collect suspends until that
            // flow completes, so invoke returns only after the last result has been published.
            singleRoundTableUseCase.invoke(libRtLoggedInUserData)
                .catch { exception ->
                    getDisclaimerLiveData().value = Resource.OnFailed(exception.localizedMessage)
                }.collect { action ->
                    when (action) {
                        is Result.OnSuccess -> {
                            // Both outcomes are delivered through getDisclaimerLiveData().
                            getDisclaimerLiveData().value = Resource.OnSuccess(action.data)
                        }

                        is Result.OnFailure -> {
                            // OnFailure hands over its exception field directly, while the catch
                            // branch passes only localizedMessage, which can be null.
                            getDisclaimerLiveData().value = Resource.OnFailed(action.exception)
                        }
                    }
                }
        }


    }
}
