/*
 * Requests a transcription of a remote meeting from the slot repository's API and publishes the
 * outcome in profileStatus, clearing loading before each emitted result. The skip count is passed
 * to the API unchanged, and getTranscriptionItem delegates here with skip fixed at 0. An exception
 * thrown by the flow becomes OnFailed with its localized message.
 */
package com.jalrivan.meetup.viewmodel

import app.model5.LoggedInUserData
import app.model5.RemoteMeetingData
import app.state.FetchResult
import app.state.LoadState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

suspend fun MeetingViewModel.getTranscriptionService(
    remoteMeetingData: RemoteMeetingData,
    userData: LoggedInUserData?,
    transcriptionId: String,
    skip: Int
) {
    // As with meeting services, the pin goes to the API only when the passcode flag is set;
    // otherwise it sends null.
    val passcode = if (remoteMeetingData.passcode) remoteMeetingData.pin else null
    slotRepository.api.getTranscription(
        loggedInUserData = userData,
        meetingId = remoteMeetingData.meetingId,
        providedPasscode = passcode,
        transcriptionId = transcriptionId,
        skip = skip
    ).catch {
        profileStatus.value = LoadState.OnFailed(it.localizedMessage)
    }.collect { result ->
        setLoading(false, profileStatus)
        when (result) {
            is FetchResult.OnSuccess -> {
                profileStatus.value = LoadState.OnSuccess(result.data)
            }

            is FetchResult.OnFailure -> {
                profileStatus.value = LoadState.OnFailed(result.exception)
            }
        }
    }
}

/** Loads the transcription [transcriptionId] of [remoteMeetingData] from its start. */
suspend fun MeetingViewModel.getTranscriptionItem(
    remoteMeetingData: RemoteMeetingData,
    userData: LoggedInUserData?,
    transcriptionId: String
) = getTranscriptionService(remoteMeetingData, userData, transcriptionId, 0)
