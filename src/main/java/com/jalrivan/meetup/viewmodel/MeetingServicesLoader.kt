/*
 * Fetches a remote meeting's services through the feedback repository's API and publishes the
 * outcome in feedbackStatus. Each emitted FetchResult clears loading first and then becomes
 * LoadState.OnSuccess or OnFailed. An exception thrown by the flow becomes OnFailed with its
 * localized message.
 */
package com.jalrivan.meetup.viewmodel

import app.model5.LoggedInUserData
import app.model5.RemoteMeetingData
import app.state.FetchResult
import app.state.LoadState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

suspend fun MeetingViewModel.getMeetingServices(
    remoteMeetingData: RemoteMeetingData,
    userData: LoggedInUserData?
) {
    // The pin is sent only when the meeting's passcode flag is true; otherwise the API gets null.
    val passcode = if (remoteMeetingData.passcode) remoteMeetingData.pin else null
    feedbackRepository.api.getMeetingServices(
        loggedInUserData = userData,
        meetingId = remoteMeetingData.meetingId,
        providedPasscode = passcode
    ).catch {
        feedbackStatus.value = LoadState.OnFailed(it.localizedMessage)
    }.collect { result ->
        setLoading(false, feedbackStatus)
        when (result) {
            is FetchResult.OnSuccess -> {
                feedbackStatus.value = LoadState.OnSuccess(result.data)
            }

            is FetchResult.OnFailure -> {
                feedbackStatus.value = LoadState.OnFailed(result.exception)
            }
        }
    }
}
