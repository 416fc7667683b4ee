/*
 * Schedules a meeting through the repository flow and shows its progress in meetingStatus: loading
 * is set on start, then cleared before a success or failure state.
 */
package com.jalrivan.meetup.viewmodel

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import app.model5.LoggedInUserData
import app.model5.UpsertMeetingRequest
import app.state.FetchResult
import app.state.LoadState

suspend fun MeetingViewModel.runScheduleMeeting(
    userData: LoggedInUserData?,
    upsertMeetingRequest: UpsertMeetingRequest
) {
    meetingRepository.api.scheduleMeeting(userData, upsertMeetingRequest)
        .onStart { meetingStatus.value = LoadState.OnLoading(true) }
        .catch { error ->
            meetingStatus.value = LoadState.OnLoading(false)
            // The catch handles exceptions thrown by the flow, while OnFailure results go through
            // collect; both paths clear loading first.
            meetingStatus.value = LoadState.OnFailed(error.localizedMessage)
        }.collect { result ->
            meetingStatus.value = LoadState.OnLoading(false)
            // Results other than success or failure only clear the loading flag.
            when (result) {
                is FetchResult.OnSuccess -> meetingStatus.value = LoadState.OnSuccess(result.data)
                is FetchResult.OnFailure -> meetingStatus.value = LoadState.OnFailed(result.exception)
                else -> {}
            }
        }
}
