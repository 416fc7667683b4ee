/*
 * Acts on a button tapped in a notification row, given the button's id and that row's
 * notification. Join asks the meeting view model for a room token built from the meeting pin and
 * the user's name, then watches the join status with the activity's dialog listener. Accept,
 * tentative and decline each send the matching InvitationStatus. Each then watches the shared
 * status result with a NotificationStatusObserver bound to this notification. Any other id does
 * nothing.
 */
package com.jalrivan.meet.view.activity

import com.jalrivan.app.R
import app.meeting.InvitationStatus
import app.model5.NotificationData
import app.model5.RoomTokenRequest

class NotificationResponseHandler(private val reference: NotificationActivity) : (Int, NotificationData) -> Unit {

    override fun invoke(buttonId: Int, notification: NotificationData) {
        val meetingData = notification.meetingData
        // The ids are layout button ids; each invocation sends at most one request.
        when (buttonId) {
            R.id.join -> {
                reference.meetingViewModel.joinMeeting(
                    reference.userData,
                    meetingData.meetingId,
                    RoomTokenRequest(meetingData.pin, reference.userData?.name)
                )
                reference.meetingViewModel.joinMeetingStatus.observe(reference, reference.dialogListener)
            }
            R.id.accept -> {
                reference.notificationViewModel.sendInviteStatus(
                    reference.userData, meetingData.meetingId,
                    InvitationStatus.ACCEPTED
                )
                val notificationStatus = reference.notificationViewModel.statusResult
                // Clears every observer this activity holds on the shared result, so only the
                // observer for the latest response reacts and earlier notifications are not
                // updated with its outcome.
                reference.notificationViewModel.statusResult.removeObservers(reference)
                notificationStatus.observe(
                    reference,
                    NotificationStatusObserver(reference, notification, InvitationStatus.ACCEPTED)
                )
            }
            R.id.tentative -> {
                reference.notificationViewModel.sendInviteStatus(
                    reference.userData, meetingData.meetingId,
                    InvitationStatus.TENTATIVE
                )
                val notificationStatus = reference.notificationViewModel.statusResult
                reference.notificationViewModel.statusResult.removeObservers(reference)
                notificationStatus.observe(
                    reference,
                    NotificationStatusObserver(reference, notification, InvitationStatus.TENTATIVE)
                )
            }
            R.id.decline -> {
                reference.notificationViewModel.sendInviteStatus(
                    reference.userData, meetingData.meetingId,
                    InvitationStatus.REJECTED
                )
                val notificationStatus = reference.notificationViewModel.statusResult
                reference.notificationViewModel.statusResult.removeObservers(reference)
                notificationStatus.observe(
                    reference,
                    NotificationStatusObserver(reference, notification, InvitationStatus.REJECTED)
                )
            }
            else -> {}
        }
    }
}
