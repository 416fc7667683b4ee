/*
 * Routes a tap on a calendar meeting row to the matching action, chosen by the tapped view's id,
 * against the owning CalendarMeetingsFragment. It is a function object called with (view id,
 * meeting data, adapter position) and reads the fragment's userData, view models and adapter. Join
 * and the three invitation replies send a view-model request and then attach a LiveData observer
 * for the answer. Ending a meeting changes the row locally before the server call.
 */
package com.jalrivan.meet.view.fragment

import androidx.core.os.bundleOf
import com.jalrivan.app.R
import com.jalrivan.meet.view.activity.ScheduleActivity
import com.jalrivan.meet.view.activity.ServicesActivity
import app.model5.RemoteMeetingData
import app.model5.RoomTokenRequest
import app.meeting.InvitationStatus
import app.util5.AppUtils
import app.meeting.launchActivity

/**
 * The fragment is held as receiver for the listener's whole life, and every branch reads its state
 * at click time.
 */
class CalendarMeetingActionListener(private val receiver: CalendarMeetingsFragment) : (Int, RemoteMeetingData, Int) -> Unit {
    override fun invoke(id: Int, data: RemoteMeetingData, position: Int) {
        val meetingId = data.meetingId
        when (id) {
            R.id.join -> {
                // A meeting already marked deleted, for example by the end_meeting branch below,
                // ignores the join tap entirely.
                if (!data.isDeleted) {
                    val roomTokenRequest = RoomTokenRequest(data.pin, receiver.userData?.name)
                    receiver.meetingViewModel.joinMeeting(receiver.userData, meetingId, roomTokenRequest)
                    // The observer is attached after the request is issued; it is the fragment's
                    // own joinStatusObserver, so repeated joins reuse one instance.
                    receiver.meetingViewModel.joinMeetingStatus.observe(receiver, receiver.joinStatusObserver)
                }
            }

            R.id.edit -> {
                receiver.activity?.let {
                    val args = arrayOf(
                        Pair("name", receiver.userData?.name),
                        Pair("username", receiver.userData?.username),
                        Pair("access_token", receiver.userData?.accessToken),
                        Pair("is_anonymous", receiver.userData?.isAnonymousUser),
                        Pair("remote_meeting_data", data)
                    )
                    // Request code 4 is the same value passed when opening ServicesActivity below.
                    AppUtils.launchActivity(
                        activity = it,
                        activityClass = ScheduleActivity::class.java,
                        extras = bundleOf(*args),
                        requestCode = 4
                    )
                }
            }

            R.id.end_meeting -> {
                // The row is flagged and redrawn at once, before the server is told, so the join
                // branch stops acting on it straight away.
                data.isDeleted = true
                receiver.meetingAdapter?.notifyItemChanged(position)
                receiver.meetingViewModel.endMeeting(receiver.userData, meetingId)
            }

            R.id.view_service -> {
                receiver.activity?.let { AppUtils.launchActivity(it, ServicesActivity::class.java, bundleOf(Pair("remote_meeting_data", data), Pair("user_data", receiver.userData)), 4) }
            }

            R.id.accept -> {
                receiver.notificationViewModel.sendInviteStatus(
                    receiver.userData,
                    meetingId,
                    InvitationStatus.ACCEPTED
                )
                val result = receiver.notificationViewModel.statusResult
                // Any observer the fragment left on statusResult from an earlier reply is removed
                // first. Only the new StatusObserver, bound to this position and ACCEPTED, then
                // receives the result.
                receiver.notificationViewModel.statusResult.removeObservers(receiver)
                result.observe(
                    receiver,
                    StatusObserver(
                        position,
                        receiver,
                        InvitationStatus.ACCEPTED
                    )
                )
            }

            // Same sequence as accept, with TENTATIVE sent and handed to the observer.
            R.id.tentative -> {
                receiver.notificationViewModel.sendInviteStatus(
                    receiver.userData,
                    meetingId,
                    InvitationStatus.TENTATIVE
                )
                val result = receiver.notificationViewModel.statusResult
                receiver.notificationViewModel.statusResult.removeObservers(receiver)
                result.observe(
                    receiver,
                    StatusObserver(
                        position,
                        receiver,
                        InvitationStatus.TENTATIVE
                    )
                )
            }

            // Same sequence again, with decline reported to the server as REJECTED.
            R.id.decline -> {
                receiver.notificationViewModel.sendInviteStatus(
                    receiver.userData,
                    meetingId,
                    InvitationStatus.REJECTED
                )
                val result = receiver.notificationViewModel.statusResult
                receiver.notificationViewModel.statusResult.removeObservers(receiver)
                result.observe(
                    receiver,
                    StatusObserver(
                        position,
                        receiver,
                        InvitationStatus.REJECTED
                    )
                )
            }
        }
    }
}
