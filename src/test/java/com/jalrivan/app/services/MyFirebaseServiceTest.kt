package com.jalrivan.app.services

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.jalrivan.app.views.notification.NotificationNew
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 162: an FCM follow push is shown as a notification that opens the notification centre's network tab. */
@RunWith(RobolectricTestRunner::class)
class MyFirebaseServiceTest {
    @Test
    fun followPushOpensTheNetworkTab() {
        val service = Robolectric.buildService(MyFirebaseService::class.java).create().get()
        val body = "{\"request_type\":\"FOLLOW\",\"message\":\"Ravi started following you\"}"
        service.onMessageReceived(RemoteMessage(mapOf("data" to "{\"title\":\"New follower\",\"body\":$body}")))

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications
        assertEquals(1, posted.size)
        assertEquals("New follower", posted[0].extras.getString("android.title"))
        assertEquals("Ravi started following you", posted[0].extras.getCharSequence("android.text").toString())
        val opens = shadowOf(posted[0].contentIntent).savedIntent
        assertEquals(NotificationNew::class.java.name, opens.component!!.className)
        assertEquals("OPEN_NETWORK", opens.action)
        assertEquals("network", opens.getStringExtra("notification_type"))
    }
}
