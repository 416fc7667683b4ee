/*
 * Checks that a push marked as coming from MoEngage reaches the app's PushListener instead of
 * producing a notification of the app's own, and that a screen's NudgeView is tied to its
 * activity. The message is passed to MyFirebaseService.onMessageReceived directly, and the outcome
 * is read from Robolectric's log and notification manager shadows.
 */
package notification

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.jalrivan.app.R
import com.jalrivan.app.services.MyFirebaseService
import com.jalrivan.app.settings.SettingsMenuActivityNew
import com.moengage.pushbase.MoEPushHelper
import com.moengage.widgets.NudgeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Job 165: MoEngage: a MoEngage push goes to the app's push listener (no app notification of its own), and a screen's nudge slot is bound to it. */
@RunWith(RobolectricTestRunner::class)
class PushListenerTest {
    @Test
    fun moEngagePushReachesTheAppsListener() {
        // The MoEngage helper's singleton must already hold a PushListener when the test starts;
        // nothing here registers one.
        assertTrue(MoEPushHelper.getInstance().messageListener is PushListener)

        // create() runs the service's onCreate before the message is handed to it.
        val service = Robolectric.buildService(MyFirebaseService::class.java).create().get()
        // push_from set to moengage marks the message as a MoEngage push; gcm_title is the text
        // later searched for in the log.
        service.onMessageReceived(RemoteMessage(mapOf("push_from" to "moengage", "gcm_title" to "Weekend RoundTables")))

        // The listener is expected to log under the tag onNotifiReceived() with the title in the
        // message.
        assertTrue(ShadowLog.getLogsForTag("onNotifiReceived()").any { it.msg.contains("Weekend RoundTables") })
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Zero posted notifications shows the app built none of its own for this push.
        assertEquals(0, shadowOf(manager).allNotifications.size)

        // setup() drives the activity through create, start and resume.
        val settings = Robolectric.buildActivity(SettingsMenuActivityNew::class.java).setup().get()
        // The nudge view in the settings layout must point back at the very activity that inflated
        // it.
        assertSame(settings, settings.findViewById<NudgeView>(R.id.nudge).activity)
    }
}
