/*
 * Joins as host of a meeting whose waiting room is on, then pushes a participant-added event and
 * later a participant-removed event for one guest into the room view model's participantsFlow.
 * After each event it checks the host's waiting list, the banner's visibility and the banner's
 * text.
 */
package com.jalrivan.meet.view.activity

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import app.model5.LocalMeetingData
import app.model5.LoggedInUserData
import androidx.lifecycle.lifecycleScope
import app.state.RoomEvent
import kotlinx.coroutines.launch
import io.livekit.android.room.participant.ParticipantPermission
import io.livekit.android.room.participant.RemoteParticipant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 111/113: a guest who joins a meeting with a waiting room shows up on the host's waiting list and banner, and leaves it again. */
@RunWith(RobolectricTestRunner::class)
class MeetingWaitingRoomTest {
    @Test
    fun joiningGuestWaitsOnTheHostsList() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val intent = Intent(app, MeetingActivity::class.java)
            .putExtra("local_meeting_data", LocalMeetingData(roomId = "r1", meetingToken = "lk-token", hostUsername = "asha", isWaitingRoomEnabled = true))
            .putExtra("user_data", LoggedInUserData(username = "asha", accessToken = "tok", isAnonymousUser = false))
        // The joining username equals hostUsername, so the room fragment is shown rather than the
        // waiting fragment.
        val activity = Robolectric.buildActivity(MeetingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val room = activity.meetingFragment
        // A guest held in the waiting room may not publish yet.
        val guest = RemoteParticipant("PA_2", "ravi", "Ravi", permissions = ParticipantPermission(canPublish = false))

        fun roomEvent(event: RoomEvent) {
            // emit suspends, so it is launched in the activity's lifecycle scope; idling then lets
            // that coroutine and the flow's collectors run before anything is asserted.
            activity.lifecycleScope.launch { activity.roomViewModel.participantsFlow.emit(event) }
            shadowOf(Looper.getMainLooper()).idle()
        }

        roomEvent(RoomEvent.OnParticipantAdded(guest))
        assertEquals(listOf(guest), room.bottomSheet.waitingParticipants)
        assertEquals(View.VISIBLE, room.roomBinding.waitingRoomGroup.visibility)
        // The banner's format argument is the guest's display name, not the participant identity.
        assertEquals(app.getString(com.jalrivan.app.R.string.waiting_participant_info, "Ravi"), room.roomBinding.waitingParticipantInfo.text.toString())

        // The removal carries the same participant object, which must take the waiting list back
        // to empty and hide the banner.
        roomEvent(RoomEvent.OnParticipantRemoved(guest))
        assertTrue(room.bottomSheet.waitingParticipants.isEmpty())
        assertEquals(View.GONE, room.roomBinding.waitingRoomGroup.visibility)
    }
}
