package com.jalrivan.meet.view.activity

import android.Manifest
import android.content.Intent
import android.os.Looper
import app.model5.LocalMeetingData
import app.model5.LoggedInUserData
import com.jalrivan.meet.service.MeetingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The meeting room screen (the LiveKit media itself cannot connect here; the room stand-in keeps its state). */
@RunWith(RobolectricTestRunner::class)
class MeetingActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun join(meeting: LocalMeetingData, username: String): MeetingActivity {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val intent = Intent(app, MeetingActivity::class.java)
            .putExtra("local_meeting_data", meeting)
            .putExtra("user_data", LoggedInUserData(username = username, accessToken = "tok"))
        return Robolectric.buildActivity(MeetingActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Job 112 (mic toggle) and job 122 (the meeting's foreground service starts with the room). */
    @Test
    fun hostEntersTheRoomAndTogglesTheMicrophone() {
        val activity = join(LocalMeetingData(roomId = "r1", roomName = "Standup", meetingToken = "lk-token",
            hostUsername = "asha", isAudioEnabled = true), "asha")

        assertTrue(activity.meetingFragment.isAdded)
        assertEquals(MeetingService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val local = activity.roomViewModel.getRoom().localParticipant
        assertTrue(local.isMicrophoneEnabled())

        activity.meetingFragment.roomBinding.optionMic.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(local.isMicrophoneEnabled())
    }

    /** Job 111: a guest of a meeting with a waiting room waits there, not in the room. */
    @Test
    fun guestWaitsInTheWaitingRoom() {
        val activity = join(LocalMeetingData(roomId = "r1", meetingToken = "lk-token", hostUsername = "asha",
            isWaitingRoomEnabled = true), "ravi")

        assertTrue(activity.waitingFragment.isVisible)
        assertFalse(activity.meetingFragment.isAdded)
    }
}
