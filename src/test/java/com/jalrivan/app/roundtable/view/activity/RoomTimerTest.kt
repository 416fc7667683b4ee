/*
 * Opens a round table whose start is 40 seconds away and follows the room from the waiting timer,
 * through the donut countdown, to the server's disclaimer. The stub server rewrites the fixed
 * start and end times in the round table JSON to now+40s and now+1h. It answers get_disclaimer
 * with a single disclaimer and every other request with "{}". Time moves only through the main
 * looper's idleFor, so each block of assertions relies on the time already advanced before it.
 */
package com.jalrivan.app.roundtable.view.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.view.fragment.RoomFragment
import com.jalrivan.app.roundtable.view.fragment.TimerFragment
import com.prinoria.LiveRoomServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.Instant

/**
 * Job 98: a round table that starts in 40 seconds opens on the waiting timer; in its last 15
 * seconds the room's donut counts down, then the disclaimer the server sends is shown.
 */
@RunWith(RobolectricTestRunner::class)
class RoomTimerTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Instant.now() is read when this field is built, before the activity is set up, so some of
     * the 40 seconds is gone by the time the timer reads its start.
     */
    private val server = LiveRoomServer { request ->
        LiveRoomServer.joinReply(request, LiveRoomServer.roundTableJson()
            .replace("2026-12-15T10:00:00Z", Instant.now().plusSeconds(40).toString())
            .replace("2026-12-15T11:00:00Z", Instant.now().plusSeconds(3600).toString()))
            ?: if (request.url.encodedPath.endsWith("/get_disclaimer")) """{"data":[{"disclaimer_data":"Views are the speakers' own"}],"status":200}"""
            else "{}"
    }.installIn(app)

    @Test
    fun waitingTimerHandsOverToTheDonutThenTheDisclaimer() {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
        app.getSharedPreferences("app_pref", 0).edit().putString("KEY_USER_MODEL",
            """{"new_user":false,"_id":"u1","name":"Ann","username":"ann","token":"acc-tok"}""").commit()
        val activity = Robolectric.buildActivity(RoundTableActivity::class.java,
            Intent(app, RoundTableActivity::class.java).putExtra("R_ID", "rt-1")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val room = activity.supportFragmentManager.fragments.single { it is RoomFragment } as RoomFragment

        val timer = room.childFragmentManager.fragments.single { it is TimerFragment }
        // The remaining seconds come from the timer fragment's own arguments; the 30..40 range
        // absorbs the setup time spent before the timer started counting.
        val seconds = timer.requireArguments().getLong("timer_seconds")
        assertTrue(timer.isVisible && seconds in 30..40)
        // Worked example: 38 seconds formats as 38 / 60 = 0 and 38 % 60 = 38, so the text is
        // "00:38".
        assertEquals(String.format("%02d:%02d", seconds / 60, seconds % 60),
            timer.requireView().findViewById<TextView>(R.id.waiting_timer).text.toString())

        // With 38 seconds left, idling 24 seconds leaves about 14. The timer's text then rests at
        // "00:15" and its group is hidden, while the room's donut is visible and reads 14 or 15.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds - 14))
        assertEquals("00:15", timer.requireView().findViewById<TextView>(R.id.waiting_timer).text.toString())
        assertEquals(View.INVISIBLE, timer.requireView().findViewById<View>(R.id.timer_group).visibility)
        val binding = room.binding!!
        assertEquals(View.VISIBLE, binding.liveProgressGroup!!.visibility)
        assertTrue(binding.donutProgress!!.text.toString() in listOf("14", "15"))

        // Another 17 seconds carries the clock past the start, where the room shows the disclaimer
        // from the stubbed reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17))
        assertEquals(View.VISIBLE, binding.disclaimerView.root.visibility)
        assertEquals("Views are the speakers' own", binding.disclaimerView.tvDisclaimer.text.toString())
        // Exactly one disclaimer request is made, and it carries the stored user's token.
        val request = server.requests.single { it.url.encodedPath.endsWith("/get_disclaimer") }
        assertEquals("Bearer acc-tok", request.headers["Authorization"])
    }
}
