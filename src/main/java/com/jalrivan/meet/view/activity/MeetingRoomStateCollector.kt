/*
 * Turns room action states from the meeting activity's room view model into UI steps.
 * collectMessages hands every emitted ActionState to a private collector that holds no state of
 * its own. On each value, the collector reads the activity's current meeting and user data, then
 * shows the waiting or meeting fragment on Idle, leaves the screen on Closed, and only logs on
 * OnError.
 */
package com.jalrivan.meet.view.activity

import androidx.fragment.app.Fragment
import com.jalrivan.app.R
import kotlinx.coroutines.flow.FlowCollector
import app.state.ActionState
import app.util5.AppUtils
import java.util.Locale

class MeetingRoomStateCollector(private val activity: MeetingActivity) {

    suspend fun collectMessages() {
        // Suspends until the flow completes or the calling coroutine is cancelled.
        activity.roomViewModel.messagesFlow.collect(RoomStateCollector(activity))
    }

    private class RoomStateCollector(private val activity: MeetingActivity) : FlowCollector<ActionState> {
        override suspend fun emit(value: ActionState) {
            when (value) {
                is ActionState.Idle -> {
                    // Anyone but the host waits unless the waiting room is known to be off
                    val displayFragment: Fragment = if (activity.localMeetingData?.isWaitingRoomEnabled != false &&
                        activity.localMeetingData?.hostUsername?.lowercase(Locale.ROOT) !=
                        activity.userData?.username?.lowercase(Locale.ROOT)
                    ) {
                        // With no meeting data, both lookups are null: the waiting-room check
                        // passes and a null host differs from any non-null username, so the user
                        // waits; if both names are null, the meeting fragment opens instead.
                        activity.loggerViewModel.logActions(
                            activity.userData, activity.localMeetingData,
                            "LOCAL_PARTICIPANT_WAITING_IN_WAITING_ROOM", null
                        )
                        activity.waitingFragment
                    } else {
                        activity.meetingFragment
                    }
                    activity.showFragment(displayFragment)
                }

                is ActionState.Closed -> {
                    AppUtils.showToast(activity, activity.getString(R.string.msg_another_device))
                    activity.loggerViewModel.logActions(
                        activity.userData, activity.localMeetingData,
                        "LOCAL_PARTICIPANT_JOINED_FROM_ANOTHER_DEVICE", null
                    )
                    activity.finish()
                }

                is ActionState.OnError -> {
                    // Failures are only logged; the fragment on screen stays as it is.
                    activity.loggerViewModel.logFailures(
                        activity.userData, activity.localMeetingData,
                        "OBSERVED_FROM_ROOM_EVENT_FAILURE", value.message
                    )
                }

                else -> {}
            }
        }
    }
}
