package app.meeting.logging

import app.model5.LocalMeetingData
import app.model5.LoggedInUserData

object MeetingDetailsFormatter {

    /**
     * Formats the meeting details for logging.
     *
     * @param meetingData The local meeting data.
     * @param userData The logged-in user data.
     * @return The formatted meeting details string.
     */
    fun formatMeetingDetails(meetingData: LocalMeetingData?, userData: LoggedInUserData?): String {
        // Both inputs may be null. Missing values print as "null" instead of failing.
        val loggedInUserData = userData?.username
        val localMeetingData = MeetingData(
            roomId = meetingData?.roomId,
            name = meetingData?.name,
            isAudioEnabled = meetingData?.isAudioEnabled,
            isVideoEnabled = meetingData?.isVideoEnabled,
            hostUsername = meetingData?.hostUsername
        )
        // This relies on the data class toString, for example "Logged in user: u1|Meeting details:
        // MeetingData(roomId=r1, name=null, ...)".
        return "Logged in user: $loggedInUserData|Meeting details: $localMeetingData"
    }

    /**
     * The defaults apply only to omitted fields. The formatter passes every field, so a null flag
     * stays null rather than false.
     */
    data class MeetingData(
        val roomId: String? = null,
        val name: String? = null,
        val isAudioEnabled: Boolean? = false,
        val isVideoEnabled: Boolean? = false,
        val hostUsername: String? = null
    )
}
