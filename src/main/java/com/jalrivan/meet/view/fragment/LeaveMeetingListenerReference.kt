/*
 * Acts on the id picked in the leave-meeting dialog: leave ends the meeting for this user alone,
 * while end for all asks the meeting view model to close the room; both choices are logged, and
 * any other id does nothing.
 */
package com.jalrivan.meet.view.fragment

import com.jalrivan.app.R

class LeaveMeetingListenerReference(private val roomFragment: RoomFragment) : (Int) -> Unit {
    override fun invoke(id: Int) {
        if (id == R.id.leave) {
            // Callbacks may be null, in which case nothing ends here, yet the click is still
            // logged below.
            roomFragment.callbacks?.onMeetingEnded(false)

            roomFragment.loggerViewModel.logActions(
                roomFragment.userData,
                roomFragment.meetingData,
                "BUTTON_LEAVE_FROM_CLICKED_DIALOG",
                null
            )

        } else if (id == R.id.end_for_all) {
            // The end request needs both meeting data and a room id; if either is null no request
            // is sent, but the action is still logged.
            roomFragment.meetingData?.let { meeting ->
                meeting.roomId?.let { roomId ->
                    roomFragment.meetingViewModel.endMeeting(
                        roomFragment.userData,
                        roomId
                    )
                }
            }

            roomFragment.loggerViewModel.logActions(
                roomFragment.userData,
                roomFragment.meetingData,
                "BUTTON_END_FOR_ALL_CLICKED_FROM_MORE_OPTIONS",
                null
            )

        }
    }
}
