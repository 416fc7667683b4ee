package com.jalrivan.meetup.viewmodel

import androidx.activity.result.d_2
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import app.model5.LoggedInUserData
import app.model5.UpsertMeetingRequest
import app.state.FetchResult
import app.state.LoadState

suspend fun MeetingViewModel.runScheduleMeeting(
    userData: LoggedInUserData,
    upsertMeetingRequest: UpsertMeetingRequest
) {
    // onStart runs before the request. Both the catch path and each collected result pass false,
    // so either ending clears it.
    meetingRepository.api.scheduleMeeting(userData, upsertMeetingRequest)
        .onStart { d_2.q(true, meetingStatus) }
        .catch { error ->
            d_2.q(false, meetingStatus)
            meetingStatus.value = LoadState.Failed(error.localizedMessage)
        }.collect { result ->
            d_2.q(false, meetingStatus)
            // Result kinds other than Success and Failure leave meetingStatus unchanged.
            when (result) {
                is FetchResult.Success -> meetingStatus.value = LoadState.Success(result.data)
                is FetchResult.Failure -> meetingStatus.value = LoadState.Failed(result.exception)
                else -> {}
            }
        }
}
