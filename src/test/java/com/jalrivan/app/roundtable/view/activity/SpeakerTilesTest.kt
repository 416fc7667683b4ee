package com.jalrivan.app.roundtable.view.activity

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.view.fragment.RoomFragment
import com.jalrivan.app.roundtable.view.fragment.TimerFragment
import androidx.lifecycle.lifecycleScope
import app.room.event.RoomEvent2
import kotlinx.coroutines.launch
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

    /** [json] as a round table that started long ago and is still running, so the room opens live on its stage. */
    private fun running(json: String) = json.replace("2026-12-15T10:00:00Z", "2020-01-01T10:00:00Z")
        .replace("2026-12-15T11:00:00Z", "2099-01-01T11:00:00Z")

    private var roundTable = running(LiveRoomServer.roundTableJson())

    /** The LiveKit token the server hands out, or null for the audience token of [LiveRoomServer.joinReply]. */
    private var token: String? = null

    init {
        LiveRoomServer { request ->
            if (token != null && request.url.encodedPath.endsWith("/roundtable/participant")) """{"data":{"msg":"ok","token":"$token"}}"""
            else LiveRoomServer.joinReply(request, roundTable) ?: "{}"
        }.installIn(app)
    }

    /** Ann joins the round table; Sam then joins its stage. Returns the room and its speaker grid. */
    private fun samJoinsTheStage(): Pair<RoomFragment, android.view.ViewGroup> {
        app.getSharedPreferences("app_pref", 0).edit().putString("KEY_USER_MODEL",
            """{"new_user":false,"_id":"u1","name":"Ann","username":"ann","token":"acc-tok"}""").commit()
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(RoundTableActivity::class.java,
            Intent(app, RoundTableActivity::class.java).putExtra("R_ID", "rt-1").putExtra("isFrom", "embedded")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val room = activity.supportFragmentManager.fragments.single { it is RoomFragment } as RoomFragment
        room.roomViewModel.room.addRemoteParticipant(RemoteParticipant("PA_sam", "sam", "Sam",
            """{"name":"Sam","role":"speaker"}""", ParticipantPermission(canPublish = true)))
        shadowOf(Looper.getMainLooper()).idle()
        return room to room.binding!!.publisherView
    }

    /** In a recorded round table the audience sees the stage. */
    @Test
    fun speakerOnStageShowsAsATile() {
        roundTable = roundTable.dropLast(1) + ""","recording":[{"status":1}]}"""
        val (room, grid) = samJoinsTheStage()

        assertEquals(1, grid.childCount)
        val tile = grid.getChildAt(0)
        assertEquals("@sam (Speaker)", tile.findViewById<TextView>(R.id.name).text.toString())
        assertFalse(tile.isActivated)
        room.roomViewModel.room.updateActiveSpeakers(room.roomViewModel.room.remoteParticipants.values.toList())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(tile.isActivated)
    }

    /** In a plain round table the moderator's room opens once the LiveKit room is connected, with the stage. */
    @Test
    fun moderatorOfAPlainRoundTableSeesTheStage() {
        roundTable = running(LiveRoomServer.roundTableJson(moderator = "ann"))
        token = LiveRoomServer.stageToken("moderator")
        val (_, grid) = samJoinsTheStage()

        val names = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }
        assertTrue(names.toString(), "@sam (Speaker)" in names)
    }

    /** A panelist of a plain round table that has started waits for the moderator, and goes on stage once the moderator joins the room. */
    @Test
    fun panelistWaitsForTheModerator() {
        token = LiveRoomServer.stageToken("panelist")
        val (room, _) = samJoinsTheStage()
        assertTrue(room.childFragmentManager.fragments.any { it is TimerFragment && it.isVisible })

        room.lifecycleScope.launch { room.roomViewModel.updates.emit(RoomEvent2.ModeratorJoinedEvent) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(room.interactionPanel.isVisible)
        assertTrue(room.childFragmentManager.fragments.none { it is TimerFragment })
    }
}
