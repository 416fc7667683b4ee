/*
 * Asks the user repository's API to mute all participants of a meeting and reports the outcome
 * through messageStatus.
 */
package com.jalrivan.meetup.viewmodel

import app.model5.LoggedInUserData
import app.state.FetchResult
import app.state.LoadState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

suspend fun MeetingViewModel.muteAllParticipants(
    userData: LoggedInUserData?,
    meetingId: String?
) {
    // userData and meetingId are passed through unchecked, so null values reach the API as they
    // are.
    val results = userRepository.api.muteAllParticipants(
        loggedInUserData = userData,
        meetingId = meetingId
    )
    // catch handles exceptions thrown by the flow; API-level failures arrive as
    // FetchResult.OnFailure in collect.
    results.catch { exception ->
        messageStatus.value = LoadState.OnFailed(exception.localizedMessage)
    }.collect { result ->
        setLoading(false, messageStatus)
        // Loading is cleared before the state is set, so observers see the result with loading
        // already off.
        when (result) {
            is FetchResult.OnSuccess -> {
                messageStatus.value = LoadState.OnSuccess(result.data)
            }

            is FetchResult.OnFailure -> {
                messageStatus.value = LoadState.OnFailed(result.exception)
            }
        }
    }
}
