/*
 * Passes the listed participant ids to the user repository's API in one ManageParticipantRequest,
 * to accept them into the given meeting.
 */
package com.jalrivan.meetup.viewmodel

import app.model5.LoggedInUserData
import app.model5.ManageParticipantRequest

internal suspend fun MeetingViewModel.acceptParticipant(
    userData: LoggedInUserData?,
    meetingId: String,
    participants: List<String>,
) {
    userRepository.api.acceptParticipant(
        userData,
        meetingId,
        ManageParticipantRequest(participants)
    )
}
