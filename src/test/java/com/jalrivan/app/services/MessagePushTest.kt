/*
 * One test of a chat push from delivery to the conversation. A message with id 701 is passed to
 * MyFirebaseService.onMessageReceived. The posted notification is read back by that same id, and
 * its channel must exist in NotificationManager. Its content intent is then replayed into
 * DashboardActivity, and the test checks that the dashboard goes on to start the message list for
 * the sender.
 */
package com.jalrivan.app.services

import android.Manifest
import android.app.NotificationManager
import com.beldetro.pro.uikit.ui_components.messages.message_list.BeldeTroMessageListActivity
import com.google.firebase.messaging.RemoteMessage
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 132: a chat message push shows a notification on a channel the app made; its tap opens the dashboard, which opens the conversation. */
@RunWith(RobolectricTestRunner::class)
class MessagePushTest {
    @Test
    fun messageNotificationOpensTheConversation() {
        val app = RuntimeEnvironment.getApplication()
        // The user model here has an _id key rather than user_id.
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL", """{"username":"asha","_id":"asha","name":"Asha"}""").commit()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The category is "message"; data.text is the shown text, and the sender entity's uid
        // decides which conversation opens.
        val message = "{\"id\":701,\"sender\":\"ravi\",\"receiver\":\"asha\",\"receiverType\":\"user\",\"type\":\"text\",\"category\":\"message\"," +
            "\"data\":{\"text\":\"On my way\",\"entities\":{\"sender\":{\"entity\":{\"uid\":\"ravi\",\"name\":\"Ravi\"}}}}}"
        Robolectric.buildService(MyFirebaseService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf("alert" to "On my way", "title" to "Ravi", "message" to message)))

        val manager = app.getSystemService(NotificationManager::class.java)
        // The notification id is the message's own id field.
        val posted = shadowOf(manager).getNotification(701)
        // getNotificationChannel returns null for a channel that was never created, so this proves
        // the service registered the channel it posts on.
        assertNotNull(manager.getNotificationChannel(posted.channelId))
        val tap = shadowOf(posted.contentIntent).savedIntent
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, tap).setup().get()
        // The dashboard forwards the push by starting another activity, read here as its next
        // started activity.
        val chat = shadowOf(dashboard).nextStartedActivity
        assertEquals(BeldeTroMessageListActivity::class.java.name, chat.component!!.className)
        assertEquals("ravi", chat.getStringExtra("uid"))
    }
}
