/*
 * Loads another user's profile by username through the user view model's use case and writes the
 * outcome to profileState, converting each Result emitted by the use-case flow into a Resource.
 */
package com.prinoria.viewmodel

import app.room.event.Resource
import app.room.event.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import domain.model.LoggedInUserData

class OtherUserProfileLoader(
    private val model: UserViewModel, private val libRtLoggedInUserData: LoggedInUserData,
    private val username: String
) {

    suspend fun load() {
        val flow = model.useCase.invokeProfileContinuation(libRtLoggedInUserData, username)
        // Upstream exceptions become a failed Resource carrying only the localized message, which
        // can be null.
        flow.catch { cause ->
            model.profileState.setValue(Resource.OnFailed(cause.localizedMessage))
        }.collect { result ->
            when (result) {
                is Result.OnSuccess -> {
                    model.profileState.setValue(Resource.OnSuccess(result.data))
                }

                is Result.OnFailure -> {
                    model.profileState.setValue(Resource.OnFailed(result.exception))
                }
            }
        }
    }
}
