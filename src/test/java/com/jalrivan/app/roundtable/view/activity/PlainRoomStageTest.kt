package com.jalrivan.app.roundtable.view.activity

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.view.fragment.RoomFragment
import com.prinoria.LiveRoomServer
import io.livekit.android.room.participant.ParticipantPermission
import io.livekit.android.room.participant.RemoteParticipant
import java.util.Base64
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 92: in a plain (not recorded) round table that is running, the moderator's room opens once
 * the LiveKit room is connected, and a speaker who joins the stage shows as a tile.
 */
@RunWith(RobolectricTestRunner::class)
class PlainRoomStageTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Ann moderates a round table that started long ago and is still running, with no recording. */
    private val roundTable = LiveRoomServer.roundTableJson(moderator = "ann").replace("2026-12-15T10:00:00Z", "2020-01-01T10:00:00Z")
        .replace("2026-12-15T11:00:00Z", "2099-01-01T11:00:00Z")

    /** The LiveKit token the server gives the moderator: she may publish, her metadata names her role. */
    private val token = listOf("""{"alg":"HS256"}""",
        """{"sub":"ann","name":"Ann","metadata":"{\"name\":\"Ann\",\"role\":\"moderator\"}","video":{"room":"rt-1","canPublish":true}}""")
        .joinToString(".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) } + ".sig"

    init {
        LiveRoomServer { request ->
            if (request.url.encodedPath.endsWith("/roundtable/participant")) """{"data":{"msg":"ok","token":"$token"}}"""
            else LiveRoomServer.joinReply(request, roundTable) ?: "{}"
        }.installIn(app)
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

        room.roomViewModel.room.addRemoteParticipant(RemoteParticipant("PA_sam", "sam", "Sam",
            """{"name":"Sam","role":"speaker"}""", ParticipantPermission(canPublish = true)))
        shadowOf(Looper.getMainLooper()).idle()

        val grid = room.binding!!.publisherView
        val names = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }
        assertTrue(names.toString(), "@sam (Speaker)" in names)
    }
}
