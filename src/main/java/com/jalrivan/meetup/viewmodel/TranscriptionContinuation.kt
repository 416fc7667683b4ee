/*
 * Requests a transcription for a meeting through slotRepository and reports only failures, thrown
 * or returned, in settingsStatus.
 */
package com.jalrivan.meetup.viewmodel

import kotlinx.coroutines.flow.catch
import app.model5.LoggedInUserData
import app.state.FetchResult
import app.state.LoadState

suspend fun MeetingViewModel.runTranscription(
    userData: LoggedInUserData?,
    meetingId: String
) {
    slotRepository.api.transcription(userData, meetingId)
        .catch { error ->
            settingsStatus.value = LoadState.OnFailed(error.localizedMessage)
        }
        .collect { result ->
            if (result is FetchResult.OnFailure) {
                // Success results are dropped, so settingsStatus changes only when the request
                // fails.
                settingsStatus.value = LoadState.OnFailed(result.exception)
            }
        }
}
