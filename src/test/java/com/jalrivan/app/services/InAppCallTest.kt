/*
 * One Robolectric test of a call that arrives while the app is running in the background. It
 * stores a user, starts DashboardActivity and checks that it is held in portrait. It then pauses
 * and stops the dashboard and hands an incoming video call to the call SDK. After draining the
 * main looper, it builds the call screen from the intent started on the application. It checks the
 * call type, the caller name and that the screen still offers an accept button.
 */
package com.jalrivan.app.services

import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.core.Call
import com.beldetro.pro.models.User
import com.beldetro.pro.uikit.ui_components.calls.call_manager.BeldeTroCallActivity
import com.jalrivan.app.R
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.roundtable.OffLineCalls
import com.jalrivan.app.utils.PrefsHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 135: the app holds its screens in portrait, and once a screen has gone to the background a call that comes in rings on the call screen. */
@RunWith(RobolectricTestRunner::class)
class InAppCallTest {
    @Before fun offLine() = OffLineCalls.install()
    @After fun onLine() = OffLineCalls.uninstall()

    @Test
    fun aCallReceivedWhileTheAppRunsRingsOnTheCallScreen() {
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL", """{"username":"asha","user_id":"asha","name":"Asha"}""").commit()
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, dashboard.get().requestedOrientation)
        // The dashboard is stopped but not destroyed, so the app stays alive with no screen in
        // front.
        dashboard.pause().stop()

        // The session id and sender are set before delivery, because the call screen reads the
        // caller's name from the sender.
        BeldeTro.receiveCall(Call("asha", BeldeTro.RECEIVER_TYPE_USER, "video").apply { sessionId = "s-9"; sender = User("ravi", "Ravi") })
        // Lets the main-thread work that launches the call screen run.
        shadowOf(Looper.getMainLooper()).idle()
        // The screen is started from the application context, so its intent is read from the
        // application's shadow, not an activity's.
        val ringing = Robolectric.buildActivity(BeldeTroCallActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        assertEquals("video", ringing.intent.action)
        assertEquals("Ravi", ringing.findViewById<TextView>(R.id.tv_caller_name).text.toString())
        // Visible accept means the call is still ringing; in CallPushTest an answered call hides
        // this button.
        assertEquals(View.VISIBLE, ringing.findViewById<View>(R.id.btn_accept_call).visibility)
    }
}
