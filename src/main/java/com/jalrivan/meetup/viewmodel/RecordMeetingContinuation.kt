/*
 * Records a meeting through the meeting repository's flow and writes only failures, whether thrown
 * or returned as OnFailure, into participantsStatus; no loading state is ever set.
 */
package com.jalrivan.meetup.viewmodel

import domain.MeetingRepository
import kotlinx.coroutines.flow.catch
import app.model5.LoggedInUserData
import app.state.FetchResult
import app.state.LoadState

suspend fun MeetingViewModel.runRecordMeeting(
    userData: LoggedInUserData?,
    meetingId: String
) {
    (logger.delegate as MeetingRepository)
        .recordMeeting(userData, meetingId)
        .catch { error ->
            participantsStatus.value = LoadState.OnFailed(error.localizedMessage)
        }
        .collect { result ->
            if (result is FetchResult.OnFailure) {
                // Success and any other result are ignored, so participantsStatus keeps its
                // previous value.
                participantsStatus.value = LoadState.OnFailed(result.exception)
            }
        }
}
