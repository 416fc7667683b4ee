/*
 * Runs the meeting upsert flow and routes its stages to the edit handlers, so singleMeetingStatus
 * moves from loading to success or failure.
 */
package com.jalrivan.meetup.viewmodel

import app.model5.LoggedInUserData
import app.model5.UpsertMeetingRequest
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

suspend fun MeetingViewModel.editMeeting(
        userData: LoggedInUserData?,
        meetingId: String,
        upsertMeetingRequest: UpsertMeetingRequest
    ) {
        // Suspends until the flow completes; catch only handles errors thrown upstream, not errors
        // from onEditMeetingResult.
        participantRepository.api.upsertMeeting(
            userData, meetingId,
            upsertMeetingRequest
        )
            .onStart {
                onEditMeetingStart()
            }
            .catch { t ->
                onEditMeetingError(t)
            }
            .collect { result ->
                onEditMeetingResult(result)
            }

    }
