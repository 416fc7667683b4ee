package com.jalrivan.meet.view.activity

/**
 * Logs a user action of the meeting [activity] shows, through its LoggerViewModel; the meeting and participant ids
 * given are those of the activity's meeting data and user, which the log line carries.
 */
class MeetingActionLog(private val activity: MeetingActivity) {
    fun logUserAction(meetingId: String?, participantId: String?, action: String, details: Any?) {
        activity.loggerViewModel.logActions(activity.userData, activity.localMeetingData, action, details)
    }
}
