package com.jalrivan.app.roundtable.view.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.roundtable.LayoutMode
import app.util4.AppUtils
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.view.fragment.ChatFragment
import com.jalrivan.app.roundtable.view.fragment.ParticipantFragment
import com.jalrivan.app.roundtable.view.fragment.RoomFragment
import com.prinoria.LiveRoomServer
import io.livekit.android.room.participant.ParticipantPermission
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.RemoteTrackPublication
import io.livekit.android.room.track.RemoteVideoTrack
import io.livekit.android.room.track.Track
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 92: the live room's info line shows the time left; its "Full screen" turns the screen sideways and the landscape room (BroadcastFragment)
 * takes over with the speakers' tiles; a speaker's screen share fills its stage; its portrait button
 * brings the room back.
 */
@RunWith(RobolectricTestRunner::class)
class FullScreenRoomTest {

    private val app = RuntimeEnvironment.getApplication()

    /** A recorded round table that started long ago and is still running, so the room opens live on its stage. */
    private val roundTable = LiveRoomServer.roundTableJson().dropLast(1).replace("2026-12-15T10:00:00Z", "2020-01-01T10:00:00Z")
        .replace("2026-12-15T11:00:00Z", "2099-01-01T11:00:00Z") + ""","recording":[{"status":1}]}"""

    /** The media token the join hands out: the audience's unless a test puts Ann on the stage. */
    private var token = LiveRoomServer.AUDIENCE_TOKEN

    private val server = LiveRoomServer { LiveRoomServer.joinReply(it, roundTable, token) ?: "{}" }.installIn(app)

    /** The layout mode and the screen sharer are process-wide. */
    @After
    fun resetLayout() {
        AppUtils.layoutMode = LayoutMode.GALLERY
        AppUtils.previousLayoutMode = LayoutMode.GALLERY
        RoomFragment.activeScreenShareParticipant = null
    }

    private fun speaker(name: String) =
        RemoteParticipant("PA_$name", name, name, """{"name":"$name","role":"speaker"}""", ParticipantPermission(canPublish = true))

    private fun names(grid: RecyclerView) = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }

    @Test
    fun fullScreenShowsTheLandscapeRoomAndItsScreenShare() {
        app.getSharedPreferences("app_pref", 0).edit().putString("KEY_USER_MODEL",
            """{"new_user":false,"_id":"u1","name":"Ann","username":"ann","token":"acc-tok"}""").commit()
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(RoundTableActivity::class.java,
            Intent(app, RoundTableActivity::class.java).putExtra("R_ID", "rt-1").putExtra("isFrom", "embedded")).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        val room = activity.supportFragmentManager.fragments.single { it is RoomFragment } as RoomFragment
        assertTrue(Regex("\\d{2,}:\\d{2}:\\d{2}").matches(activity.roundTableBinding.toolbar.info.text))
        val bob = speaker("bob")
        val sam = speaker("sam")
        room.roomViewModel.room.addRemoteParticipant(bob)
        shadowOf(Looper.getMainLooper()).idle()
        room.roomViewModel.room.addRemoteParticipant(sam)
        shadowOf(Looper.getMainLooper()).idle()

        activity.onMenuItemClick(activity.popupMenu.menu.findItem(R.id.full_screen))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange()
        shadowOf(Looper.getMainLooper()).idle()

        val landscape = activity.broadcastFragment
        assertTrue(landscape.isVisible && room.isHidden)
        // The round table has started: sideways it shows its panels, no wait for its start.
        assertTrue(landscape.childFragmentManager.fragments.none { it is com.jalrivan.app.roundtable.view.fragment.TimerFragment })
        val stage = landscape.binding!!.publisherView
        assertTrue(names(stage).containsAll(listOf("@bob (Speaker)", "@sam (Speaker)")))
        assertEquals(names(room.binding!!.publisherView), names(stage))
        // A speaker who leaves loses the landscape tile too.
        room.roomViewModel.room.removeRemoteParticipant(bob.sid)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("@bob (Speaker)" !in names(stage) && "@sam (Speaker)" in names(stage))

        val screen = RemoteTrackPublication("TR_screen", "screen", Track.Kind.VIDEO, Track.Source.SCREEN_SHARE, sam)
        room.roomViewModel.room.publishRemoteTrack(sam, screen, RemoteVideoTrack("screen"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LayoutMode.SCREEN_SHARE, AppUtils.layoutMode)
        assertEquals(listOf("@sam (Speaker)"), names(stage))

        landscape.binding!!.ivPortrait.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        RuntimeEnvironment.setQualifiers("+port")
        controller.configurationChange()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(room.isVisible && landscape.isHidden)
    }

    /**
     * Job 92: the landscape room's buttons reach the room through their "LANDSCAPE" broadcasts: share asks for the link, MIC turns the mic on.
     * Job 96: on the stage (Ann publishes) the participants panel's chat button opens the panel chat.
     */
    @Test
    fun landscapeButtonsActOnTheRoom() {
        token = LiveRoomServer.stageToken("moderator")
        app.getSharedPreferences("app_pref", 0).edit().putString("KEY_USER_MODEL",
            """{"new_user":false,"_id":"u1","name":"Ann","username":"ann","token":"acc-tok"}""").commit()
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(RoundTableActivity::class.java,
            Intent(app, RoundTableActivity::class.java).putExtra("R_ID", "rt-1").putExtra("isFrom", "embedded")).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.onMenuItemClick(activity.popupMenu.menu.findItem(R.id.full_screen))
        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange()
        shadowOf(Looper.getMainLooper()).idle()

        activity.broadcastFragment.binding!!.clShare.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val action = server.requests.single { it.url.encodedPath.endsWith("/rt-action") }
        assertEquals("SHARE", org.json.JSONObject(server.body(action)!!).getString("rt_action"))

        app.sendBroadcast(Intent("LANDSCAPE").putExtra("MIC", true))
        shadowOf(Looper.getMainLooper()).idle()
        val room = activity.supportFragmentManager.fragments.single { it is RoomFragment } as RoomFragment
        assertTrue(room.roomViewModel.room.localParticipant.isMicrophoneEnabled())

        activity.broadcastFragment.binding!!.llParticipantCount.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val chat = (activity.broadcastFragment.getParticipantDialog() as ParticipantFragment).binding!!.chat
        assertTrue(chat.isShown)
        chat.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is ChatFragment && it.isVisible && !it.raiseHand })
    }
}
