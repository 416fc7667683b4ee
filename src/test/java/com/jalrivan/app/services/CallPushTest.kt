/*
 * Tests for call push notifications, with OffLineCalls installed around each test. push stores a
 * signed-in user and grants the notification permission. It then feeds a call message with the
 * given alert and status into a fresh MyFirebaseService and returns the notification posted under
 * id 5. tap replays an action's saved intent into DashboardActivity, then builds the call screen
 * from the intent the dashboard starts next. The first test covers the ringing buttons, answering,
 * declining and the missed call's Callback. The second runs the process lifecycle with the
 * dashboard open and checks where the answer intent points.
 */
package com.jalrivan.app.services

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.beldetro.pro.uikit.ui_components.calls.call_manager.BeldeTroCallActivity
import com.google.firebase.messaging.RemoteMessage
import androidx.startup.InitializationProvider
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.roundtable.OffLineCalls
import com.jalrivan.app.utils.PrefsHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Job 135: a call push rings with Answers / Decline; the buttons reach the call screen through the dashboard, which answers or drops the call; a missed call's Callback calls the other side back. */
@RunWith(RobolectricTestRunner::class)
class CallPushTest {
    @Before fun offLine() = OffLineCalls.install()
    @After fun onLine() {
        OffLineCalls.uninstall()
        // These are static flags on the application class, so they outlive a single test in the
        // same JVM; they are set back to false for the next test.
        JalrivanApplication.debugEnabled = false
        JalrivanApplication.restarted = false
    }

    /**
     * Both the ringing and the missed-call notification are read from id 5, so a later call push
     * for the same id replaces the earlier one.
     */
    private fun push(alert: String, status: String): Notification {
        val app = RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so the service finds the signed-in user when it reads
        // preferences right after.
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL", """{"username":"asha","user_id":"asha","name":"Asha"}""").commit()
        // Without this grant, posting notifications would be refused on API levels that require
        // POST_NOTIFICATIONS.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val ravi = "{\"entity\":{\"uid\":\"ravi\",\"name\":\"Ravi\"}}"
        val asha = "{\"entity\":{\"uid\":\"asha\",\"name\":\"Asha\"}}"
        // The message has category "call"; the session id and the status that push varies
        // ("initiated" rings, "unanswered" is missed) sit under data.entities.on.entity.
        val message = "{\"id\":601,\"sender\":\"ravi\",\"receiver\":\"asha\",\"receiverType\":\"user\",\"type\":\"audio\",\"category\":\"call\"," +
            "\"data\":{\"entities\":{\"sender\":$ravi,\"receiver\":$asha,\"on\":{\"entity\":{\"sessionid\":\"s-77\",\"status\":\"$status\"," +
            "\"data\":{\"entities\":{\"by\":$ravi,\"for\":$asha}}}}}}}"
        // The service is only created, not bound; onMessageReceived is called directly, as the
        // messaging library would on delivery.
        Robolectric.buildService(MyFirebaseService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf("alert" to alert, "title" to "Ravi", "message" to message)))
        // getNotification returns null when nothing is posted under the id.
        return shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(5)
    }

    /** Taps a notification button: the dashboard it opens hands on to the call screen. */
    private fun tap(action: Notification.Action): BeldeTroCallActivity {
        // savedIntent is the intent the action's PendingIntent would send; starting the dashboard
        // with it stands for the user's tap.
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, shadowOf(action.actionIntent).savedIntent).setup().get()
        // The call screen is built from whatever activity intent the dashboard started, so the
        // test follows the real hand-off.
        return Robolectric.buildActivity(BeldeTroCallActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
    }

    @Test
    fun callNotificationsOpenTheCallScreen() {
        val ringing = push("Incoming audio call", "initiated")
        assertEquals(listOf("Answers", "Decline"), ringing.actions.map { it.title.toString() })
        // Action 0 is "Answers".
        val answered = tap(ringing.actions[0])
        // Answered: the ringing notification goes.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).getNotification(5))
        // The call type travels as the intent action.
        assertEquals("audio", answered.intent.action)
        assertEquals("Ravi", answered.findViewById<TextView>(R.id.tv_caller_name).text.toString())
        // Answered: it joins the session at once, with no accept button left.
        assertEquals(View.GONE, answered.findViewById<View>(R.id.btn_accept_call).visibility)
        // Decline: the call screen is already finishing once setup has run.
        assertTrue(tap(ringing.actions[1]).isFinishing)

        // Asha missed Ravi's call: Callback calls Ravi back.
        val missed = push("Missed audio call", "unanswered")
        assertEquals(listOf("Callback", "Message"), missed.actions.map { it.title.toString() })
        val back = tap(missed.actions[0])
        // The "outgoing" type makes the screen place a call to the other side instead of receiving
        // one.
        assertEquals("outgoing", back.intent.type)
        assertEquals("Ravi", back.findViewById<TextView>(R.id.tv_caller_name).text.toString())
    }

    /** The app is open (the manifest's startup provider runs the process lifecycle): a call rings straight on the call screen. */
    @Test
    fun callWhileTheAppIsOpenRingsOnTheCallScreen() {
        // This authority is the one the AndroidX startup provider registers, so its initializers,
        // the process lifecycle among them, run as at app start.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.jalrivan.app.androidx-startup")
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL", """{"username":"asha","user_id":"asha","name":"Asha"}""").commit()
        // The dashboard is left resumed so the process counts as being in the foreground.
        val open = Robolectric.buildActivity(DashboardActivity::class.java).setup()
        // In the foreground the answer action targets the call screen itself, with no dashboard
        // step.
        val answer = shadowOf(push("Incoming audio call", "initiated").actions[0].actionIntent).savedIntent
        assertEquals(BeldeTroCallActivity::class.java.name, answer.component?.className)
        assertEquals("audio", answer.action)
        open.pause().stop().destroy()
        // Process lifecycle sends its stop event after a delay, so the looper is advanced one
        // second to let that event run inside this test.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}
