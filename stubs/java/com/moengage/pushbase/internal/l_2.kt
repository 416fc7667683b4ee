// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.pushbase.internal

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.core2.CoreInstance

/** Shows received pushes as notifications. */
internal object l_2 {
    private const val CHANNEL_ID = "moe_default_channel"

    /** Shows the push in [intent]'s extras ("gcm_title", "gcm_alert") as a notification, if notifications are allowed. */
    @JvmStatic
    fun c(context: Context, instance: CoreInstance, intent: Intent) {
        val extras = intent.extras ?: return
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return
        if (Build.VERSION.SDK_INT >= 26) {
            val system = context.getSystemService(NotificationManager::class.java)
            system?.createNotificationChannel(NotificationChannel(CHANNEL_ID, "General", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(extras.getString("gcm_title"))
            .setContentText(extras.getString("gcm_alert"))
            .setAutoCancel(true)
            .build()
        try {
            manager.notify(extras.getString("gcm_campaign_id", "").hashCode(), notification)
        } catch (e: SecurityException) {
            instance.logger.log(1, e) { "PushBase_NotificationHandler show() : not allowed to post" }
        }
    }
}
