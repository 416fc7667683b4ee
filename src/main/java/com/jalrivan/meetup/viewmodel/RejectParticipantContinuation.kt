/*
 * Sends the participant ids to the API's reject call, wrapped in a ManageParticipantRequest, and
 * updates no status state.
 */
package com.jalrivan.meetup.viewmodel

import app.model5.LoggedInUserData
import app.model5.ManageParticipantRequest

suspend fun MeetingViewModel.runRejectParticipant(
    userData: LoggedInUserData?,
    meetingId: String,
    participants: List<String>
) {
    // Its return value is discarded, and any exception propagates to the caller.
    userRepository.api.rejectParticipant(
        userData,
        meetingId,
        ManageParticipantRequest(participants)
    )
}
