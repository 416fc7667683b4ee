/*
 * Handles a clicked option id for MeetingActivity: leave finishes the screen, end_for_all ends the
 * meeting through the view model and then finishes, and any other id does nothing.
 */
package com.jalrivan.meet.view.activity

import com.jalrivan.app.R
import com.jalrivan.meetup.viewmodel.MeetingViewModel

class MeetingLeaveListener(private val receiver: MeetingActivity) : (Int) -> Unit {
    override fun invoke(id: Int) {
        when (id) {
            (R.id.leave) -> {
                receiver.finish()
            }
            (R.id.end_for_all) -> {
                val meetingData = receiver.localMeetingData
                // With no local meeting data or no roomId the end call is skipped, but the screen
                // still finishes.
                meetingData?.let {details->
                    details.roomId?.let {
                        val value=receiver.meetingViewModel
                        value.endMeeting(receiver.userData, it)
                    }
                }
                receiver.finish()
            }
            else -> Unit
        }
    }
}
