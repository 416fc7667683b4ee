/*
 * Starts RoundTableService with a "title" extra and reads, through Robolectric's shadow, the
 * notification the service put in the foreground. Then it destroys the service and checks that the
 * notification manager no longer holds a notification under that id.
 */
package com.jalrivan.app.rt.service

import android.content.Intent
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 101: the room keeps running in the background under a foreground notification that leads back to the room. */
@RunWith(RobolectricTestRunner::class)
class RoundTableServiceTest {

    @Test
    fun foregroundNotificationLeadsBackToTheRoomAndGoesWithTheService() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildService(RoundTableService::class.java,
            Intent(app, RoundTableService::class.java).putExtra("title", "Climate talk")).create().startCommand(0, 1)
        val service = shadowOf(controller.get())

        val notification = service.lastForegroundNotification
        assertEquals(3456, service.lastForegroundNotificationId)
        assertEquals("MEDIA_SERVICES", notification.channelId)
        // "android.title" and "android.text" are the Notification.EXTRA_TITLE and EXTRA_TEXT keys.
        assertEquals("Climate talk", notification.extras.getString("android.title"))
        assertEquals(app.getString(R.string.msg_notification), notification.extras.getString("android.text"))
        // The shadow of the content PendingIntent gives back the Intent it wraps, which must
        // target RoundTableActivity.
        assertEquals(RoundTableActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)

        controller.destroy()
        val manager = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        // The same id asserted above must have no notification once the service is destroyed.
        assertNull(manager.getNotification(3456))
    }
}
