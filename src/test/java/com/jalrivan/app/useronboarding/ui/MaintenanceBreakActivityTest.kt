/*
 * One test follows the maintenance path from the login check to the countdown screen. A
 * status_code 281 reply goes to LoginUserCheckCallback. A maintenance-data reply then goes through
 * LoginActivity's inner ApiCallback, which starts MaintenanceBreakActivity. The test builds that
 * screen from the same intent, moves the clock forward one second, and checks the timer text and
 * the intent started by the video link.
 */
package com.jalrivan.app.useronboarding.ui

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.api.login.MaintenanceResponse
import model.ApiResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/** Job 15: maintenance break: a 281 reply fetches the window, the break screen counts down to its end. */
@RunWith(RobolectricTestRunner::class)
class MaintenanceBreakActivityTest {
    @Test
    fun maintenanceReplyOpensTheCountdownScreen() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val check = login.userEndPoint!!.sendOTPLogin("k", "x", "LOGIN", com.google.gson.JsonObject())
        LoginUserCheckCallback(login).onResponse(check, Response.success(Gson().fromJson("""{"status_code":281}""", ApiResponse::class.java)))

        // The end time is formatted in GMT with the pattern the reply carries. It is set 2 ×
        // 3,600,000 ms, that is two hours, ahead, so one second later the timer reads 01:59 and
        // some seconds.
        val fmt = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("GMT") }
        val end = fmt.format(Date(System.currentTimeMillis() + 2 * 3600_000L))
        val reply = Gson().fromJson("""{"status":200,"data":{"end_time":"$end","youtube_link":"https://youtube.example/live"}}""",
            MaintenanceResponse::class.java)
        // ApiCallback is an inner class, so it is created on the login instance. The
        // getMaintananceData call only fills the Call argument.
        login.ApiCallback().onResponse(login.loginEndPoint.getMaintananceData(), Response.success(reply))
        shadowOf(Looper.getMainLooper()).idle()
        val toBreak = shadowOf(login).nextStartedActivity
        assertEquals(MaintenanceBreakActivity::class.java.name, toBreak.component!!.className)

        // Building from toBreak hands the screen the extras that LoginActivity put in.
        val screen = Robolectric.buildActivity(MaintenanceBreakActivity::class.java, toBreak).setup().get()
        // Advancing the main looper by one second lets the countdown tick at least once.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        // Only the hours and minutes are checked, because the seconds depend on how long the test
        // has run.
        assertTrue(screen.findViewById<TextView>(R.id.textBackTimer).text.toString().startsWith("01:59:"))
        screen.findViewById<TextView>(R.id.visitYouTube).performClick()
        val youtube = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, youtube.action)
        assertEquals("https://youtube.example/live", youtube.dataString)
    }
}
