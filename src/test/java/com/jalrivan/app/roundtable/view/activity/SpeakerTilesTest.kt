package com.jalrivan.app.roundtable.view.activity

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.view.fragment.RoomFragment
import com.prinoria.LiveRoomServer
import io.livekit.android.room.participant.ParticipantPermission
import io.livekit.android.room.participant.RemoteParticipant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 92: a speaker who joins the live room's stage shows as a tile in the speaker grid, lit while speaking. */
@RunWith(RobolectricTestRunner::class)
class SpeakerTilesTest {

    private val app = RuntimeEnvironment.getApplication()

    /** A recorded round table that started long ago and is still running, so the room opens live on its stage. */
    private val roundTable = LiveRoomServer.roundTableJson().dropLast(1).replace("2026-12-15T10:00:00Z", "2020-01-01T10:00:00Z")
        .replace("2026-12-15T11:00:00Z", "2099-01-01T11:00:00Z") + ""","recording":[{"status":1}]}"""

    init {
        LiveRoomServer { LiveRoomServer.joinReply(it, roundTable) ?: "{}" }.installIn(app)
    }

    @Test
    fun speakerOnStageShowsAsATile() {
        app.getSharedPreferences("app_pref", 0).edit().putString("KEY_USER_MODEL",
            """{"new_user":false,"_id":"u1","name":"Ann","username":"ann","token":"acc-tok"}""").commit()
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(RoundTableActivity::class.java,
            Intent(app, RoundTableActivity::class.java).putExtra("R_ID", "rt-1").putExtra("isFrom", "embedded")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val room = activity.supportFragmentManager.fragments.single { it is RoomFragment } as RoomFragment

        val sam = RemoteParticipant("PA_sam", "sam", "Sam", """{"name":"Sam","role":"speaker"}""", ParticipantPermission(canPublish = true))
        room.roomViewModel.room.addRemoteParticipant(sam)
        shadowOf(Looper.getMainLooper()).idle()

        val grid = room.binding!!.publisherView
        assertEquals(1, grid.childCount)
        val tile = grid.getChildAt(0)
        assertEquals("@sam (Speaker)", tile.findViewById<TextView>(R.id.name).text.toString())
        assertFalse(tile.isActivated)
        room.roomViewModel.room.updateActiveSpeakers(listOf(sam))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(tile.isActivated)
    }
}
