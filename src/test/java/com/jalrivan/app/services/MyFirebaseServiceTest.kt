/*
 * Tests that MyFirebaseService turns push payloads into notifications and checks where each one
 * leads. App events arrive under a "data" key as JSON with a title and a body, and the body's
 * request_type picks the target: FOLLOW, CREATE_RT or DELETE-RT. Chat and call pushes arrive
 * instead as "alert", "title" and "message" keys. Every test builds the service, calls
 * onMessageReceived directly, and reads the result from the shadow NotificationManager. It then
 * checks the target by replaying the saved PendingIntents or by calling the receiver by hand.
 */
package com.jalrivan.app.services

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.jalrivan.app.R
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.helper.ConnectivityReceiver
import com.jalrivan.app.roundtable.OffLineCalls
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.notification.NotificationNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 162, 132 and 164: an FCM follow push opens the notification centre's network tab; a chat push opens the Yapp conversation; an RT invite push can be accepted from the notification; a deleted-RT push opens the dashboard's round table listing. */
@RunWith(RobolectricTestRunner::class)
class MyFirebaseServiceTest {
    @Test
    fun followPushOpensTheNetworkTab() {
        val service = Robolectric.buildService(MyFirebaseService::class.java).create().get()
        // The body is embedded as a JSON object inside the data string, not as a quoted string.
        val body = "{\"request_type\":\"FOLLOW\",\"message\":\"Ravi started following you\"}"
        service.onMessageReceived(RemoteMessage(mapOf("data" to "{\"title\":\"New follower\",\"body\":$body}")))

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications
        assertEquals(1, posted.size)
        // "android.title" and "android.text" are the platform's Notification.EXTRA_TITLE and
        // EXTRA_TEXT keys; the title comes from data.title and the text from body.message.
        assertEquals("New follower", posted[0].extras.getString("android.title"))
        assertEquals("Ravi started following you", posted[0].extras.getCharSequence("android.text").toString())
        val opens = shadowOf(posted[0].contentIntent).savedIntent
        // A follow push opens NotificationNew, not the dashboard.
        assertEquals(NotificationNew::class.java.name, opens.component!!.className)
        assertEquals("OPEN_NETWORK", opens.action)
        assertEquals("network", opens.getStringExtra("notification_type"))
    }

    @Test
    fun chatPushOpensTheConversation() {
        val service = Robolectric.buildService(MyFirebaseService::class.java).create().get()
        // The sender's public metadata carries a username, which the open intent passes on as
        // user_name next to the uid.
        val message = "{\"id\":501,\"sender\":\"ravi\",\"receiver\":\"asha\",\"receiverType\":\"user\",\"type\":\"text\"," +
            "\"data\":{\"text\":\"Hi Asha\",\"entities\":{\"sender\":{\"entity\":{\"uid\":\"ravi\",\"name\":\"Ravi\"," +
            "\"metadata\":{\"@public\":{\"username\":\"ravi_k\"}}}}}}}"
        service.onMessageReceived(RemoteMessage(mapOf("alert" to "Ravi: Hi Asha", "title" to "Ravi", "message" to message)))

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A chat push is posted under the message's id field, 501.
        val posted = shadowOf(manager).getNotification(501)
        assertEquals("Ravi: Hi Asha", posted.extras.getCharSequence("android.text").toString())
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(DashboardActivity::class.java.name, opens.component!!.className)
        // Yapp_Notification is the flag the dashboard gets for a chat push.
        assertEquals(true, opens.getBooleanExtra("Yapp_Notification", false))
        assertEquals("ravi", opens.getStringExtra("uid"))
        assertEquals("ravi_k", opens.getStringExtra("user_name"))
    }

    /** Job 132: a chat push that comes after a call push is shown as a message, under its own id. */
    @Test
    fun chatPushAfterACallIsShownAsAMessage() {
        val app = RuntimeEnvironment.getApplication()
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL", """{"username":"asha","user_id":"asha","name":"Asha"}""").commit()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(MyFirebaseService::class.java).create().get()
        val ravi = "{\"entity\":{\"uid\":\"ravi\",\"name\":\"Ravi\"}}"
        val asha = "{\"entity\":{\"uid\":\"asha\",\"name\":\"Asha\"}}"
        val call = "{\"id\":601,\"sender\":\"ravi\",\"receiver\":\"asha\",\"receiverType\":\"user\",\"type\":\"audio\",\"category\":\"call\"," +
            "\"data\":{\"entities\":{\"sender\":$ravi,\"receiver\":$asha,\"on\":{\"entity\":{\"sessionid\":\"s-77\",\"status\":\"unanswered\"," +
            "\"data\":{\"entities\":{\"by\":$ravi,\"for\":$asha}}}}}}}"
        // The missed call goes under id 5 first.
        service.onMessageReceived(RemoteMessage(mapOf("alert" to "Missed audio call", "title" to "Ravi", "message" to call)))
        val text = "{\"id\":701,\"sender\":\"ravi\",\"receiver\":\"asha\",\"receiverType\":\"user\",\"type\":\"text\",\"category\":\"message\"," +
            "\"data\":{\"text\":\"On my way\",\"entities\":{\"sender\":$ravi}}}"
        service.onMessageReceived(RemoteMessage(mapOf("alert" to "On my way", "title" to "Ravi", "message" to text)))

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The text message is found under its own id, 701.
        assertEquals("On my way", shadowOf(manager).getNotification(701).extras.getCharSequence("android.text").toString())
        // The missed call notification under id 5 is still there with its own buttons, so the
        // later chat push neither replaced it nor took its id.
        assertEquals(listOf("Callback", "Message"), shadowOf(manager).getNotification(5).actions.map { it.title.toString() })
    }

    @Test
    fun roundTableInviteIsAcceptedFromTheNotification() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(MyFirebaseService::class.java).create().get()
        // An invite body also carries a confirmation token, an rt_id and a role; category "invite"
        // is what adds the accept and reject actions.
        val body = "{\"request_type\":\"CREATE_RT\",\"message\":\"Join Budget talk as a speaker\",\"category\":\"invite\"," +
            "\"confirmation_token\":\"tok-9\",\"rt_id\":\"rt-42\",\"role\":\"panelist\"}"
        service.onMessageReceived(RemoteMessage(mapOf("data" to "{\"title\":\"RoundTable invite\",\"body\":$body}")))

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val invite = shadowOf(manager).allNotifications.single()
        assertEquals(listOf("ACCEPT", "REJECT"), invite.actions.map { it.title.toString() })
        // Tapping the body opens the round table, while the buttons accept or reject it.
        assertEquals("OPEN_ROUNDTABLE", shadowOf(invite.contentIntent).savedIntent.action)

        // The accept action targets ConnectivityReceiver, so it works without opening a screen.
        val accept = shadowOf(invite.actions[0].actionIntent).savedIntent
        assertEquals(ConnectivityReceiver::class.java.name, accept.component!!.className)
        // Robolectric does not deliver the broadcast, so onReceive is called with the saved
        // intent.
        ConnectivityReceiver().onReceive(app, accept)
        // After the accept is handled, no notification is left.
        assertEquals(0, shadowOf(manager).allNotifications.size)
    }

    /** Job 162: tapping a "round table deleted" push opens the dashboard on its Round Tables tab, not Home. */
    @Test
    fun deletedRoundTablePushOpensTheRoundTableListing() {
        // Installed only for this test; the finally block uninstalls it even when an assertion
        // fails.
        OffLineCalls.install()
        try {
            PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL", """{"username":"asha","_id":"u1"}""").commit()
            val service = Robolectric.buildService(MyFirebaseService::class.java).create().get()
            // This request_type is spelled with a hyphen, DELETE-RT, unlike CREATE_RT.
            val body = "{\"request_type\":\"DELETE-RT\",\"message\":\"Budget talk was cancelled\"}"
            service.onMessageReceived(RemoteMessage(mapOf("data" to "{\"title\":\"RoundTable deleted\",\"body\":$body}")))

            val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The outer shadowOf reads the PendingIntent of the only notification; savedIntent is
            // the intent it would start.
            val opens = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
            val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, opens).setup().get()
            // The dashboard's pager opens on the round table page instead of its default page.
            assertEquals(DashboardActivity.TAB_ROUND_TABLE, dashboard.vpgrDashboard.currentItem)
            assertEquals(dashboard.getColor(R.color.dashboard_tab_selected), dashboard.roundTableText.currentTextColor)
            // The round table fragment must be resumed, not just selected in the pager.
            assertTrue(dashboard.roundTableFragment.isResumed)
        } finally {
            OffLineCalls.uninstall()
        }
    }
}
