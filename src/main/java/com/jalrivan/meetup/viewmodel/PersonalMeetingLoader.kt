/*
 * Creates or updates the user's personal meeting with auto-recording on and tracks the request in
 * roomStatus. Loading is switched on in onStart before the request runs. It is switched off only
 * on the two failure paths, so a success leaves loading on.
 */
package com.jalrivan.meetup.viewmodel

import app.model5.LoggedInUserData
import app.model5.UpsertMeetingRequest
import app.state.FetchResult
import app.state.LoadState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart

suspend fun MeetingViewModel.personalMeeting(userData: LoggedInUserData?) {
    // personal takes the string "true", while autoRecord is a Boolean.
    val request = UpsertMeetingRequest(
        personal = "true",
        autoRecord = true
    )
    meetingRepository.api.upsertMeeting(
        loggedInUserData = userData,
        upsertMeetingRequest = request
    ).onStart { setLoading(true, roomStatus) }.catch {
        // Both failure paths, a thrown exception here and OnFailure below, turn loading off before
        // publishing the failure.
        setLoading(false, roomStatus)
        roomStatus.value = LoadState.OnFailed(it.localizedMessage)
    }.collect { result ->
        when (result) {
            is FetchResult.OnSuccess -> {
                roomStatus.value = LoadState.OnSuccess(result.data)
            }

            is FetchResult.OnFailure -> {
                setLoading(false, roomStatus)
                roomStatus.value = LoadState.OnFailed(result.exception)
            }
        }
    }
}
