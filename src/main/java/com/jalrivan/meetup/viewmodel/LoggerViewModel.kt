/*
 * Turns user actions, warnings and failures into log entries. Each method formats the meeting
 * context with MeetingDetailsFormatter, appends the caller's details after a "|" and passes the
 * text to the injected MultiDelegate's saveLog in a viewModelScope coroutine on Dispatchers.IO.
 * The methods differ in their LogType and LogSeverity pair (INFO/LOW, WARNING/MEDIUM, ERROR/HIGH)
 * and in whether the text is built on the caller's thread or inside the coroutine. Writes that
 * have not finished when the ViewModel is cleared can be cancelled along with viewModelScope.
 */
package com.jalrivan.meetup.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core2.CommonUtils
import app.meeting.logging.MeetingDetailsFormatter
import io.livekit.android.room.participant.Participant
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.meeting.logging.LogType
import app.meeting.logging.LogSeverity
import app.core.util.MultiDelegate
import app.model5.LocalMeetingData
import app.model5.LoggedInUserData

/**
 * Keeps no state between calls, so the log methods can be called in any order and from any screen
 * sharing this instance.
 */
class LoggerViewModel(
    private val logger: MultiDelegate
) : ViewModel() {
    fun logActions(
        loggedInUserData: LoggedInUserData?,
        localMeetingData: LocalMeetingData?,
        message: String?,
        details: Any?
    ) {
        val meetingDetails = MeetingDetailsFormatter.formatMeetingDetails(localMeetingData, loggedInUserData)
        // Uses string templating, so any object's toString is logged, and a null details still
        // leaves the separator: details 42 gives "<meetingDetails>|42", null gives
        // "<meetingDetails>|".
        val moreDetails = "$meetingDetails|${details ?: ""}"
        // The text is built before launching, so it reflects details and meeting data as they were
        // at call time, not when the IO write runs.
        viewModelScope.launch(Dispatchers.IO) {
            logger.saveLog(
                loggedInUserData,
                LogType.INFO,
                message,
                moreDetails,
                LogSeverity.LOW
            )
        }
    }

    /** logActions under the name the room's click holders log user actions by. */
    fun logEvent(
        loggedInUserData: LoggedInUserData?,
        localMeetingData: LocalMeetingData?,
        message: String?,
        details: Any?
    ) = logActions(loggedInUserData, localMeetingData, message, details)

    fun logWarnings(
        loggedInUserData: LoggedInUserData?,
        localMeetingData: LocalMeetingData?,
        message: String?,
        details: String?
    ) {
        val meetingDetails = MeetingDetailsFormatter.formatMeetingDetails(localMeetingData, loggedInUserData)
        // Null details become "" before joining meetingDetails with "|" through CommonUtils.join.
        val moreDetails = CommonUtils.join(meetingDetails, "|", details ?: "")
        viewModelScope.launch(Dispatchers.IO) {
            logger.saveLog(
                loggedInUserData,
                LogType.WARNING,
                message,
                moreDetails,
                LogSeverity.MEDIUM
            )
        }
    }

    fun logFailures(
        loggedInUserData: LoggedInUserData?,
        localMeetingData: LocalMeetingData?,
        message: String?,
        details: String?
    ) {
        val meetingDetails = MeetingDetailsFormatter.formatMeetingDetails(localMeetingData, loggedInUserData)
        val moreDetails = CommonUtils.join(meetingDetails, "|", details ?: "")
        viewModelScope.launch(Dispatchers.IO) {
            logger.saveLog(
                loggedInUserData,
                LogType.ERROR,
                message,
                moreDetails,
                LogSeverity.HIGH
            )
        }
    }

    fun logUserLeave(
        loggedInUserData: LoggedInUserData?,
        localMeetingData: LocalMeetingData?,
        message: String?,
        details: String?
    ) {
        // Unlike the other methods, the formatter runs inside the IO coroutine, so it reads
        // localMeetingData and loggedInUserData when the coroutine runs rather than at call time.
        viewModelScope.launch(Dispatchers.IO) {
            val meetingDetails = MeetingDetailsFormatter.formatMeetingDetails(localMeetingData, loggedInUserData)
            val moreDetails = CommonUtils.join(meetingDetails, "|", details ?: "")
            logger.saveLog(
                loggedInUserData,
                LogType.INFO,
                message,
                moreDetails,
                LogSeverity.LOW
            )
        }
    }

    // Appends the participant's identity and sid to a log message
    fun formatParticipantMessage(participant: Participant, message: String): String =
        "$message:Participant(identity=${participant.identity}, sid=${participant.sid})"
}
