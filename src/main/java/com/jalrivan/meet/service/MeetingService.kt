/*
 * Keeps the app running as a foreground service under a notification declared for camera and
 * microphone use. Each start command creates a low-importance channel where channels exist. It
 * then builds a notification that opens MeetingActivity and shows the title passed in the start
 * intent, and calls startForeground with it. Binding returns null, and onDestroy cancels all
 * notifications the app has shown.
 */
package com.jalrivan.meet.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import com.jalrivan.app.R
import com.jalrivan.meet.view.activity.MeetingActivity
import androidx.core.app.NotificationCompat

open class MeetingService : Service() {
    /**
     * Lazy, so the system service is looked up on first use in onStartCommand or onDestroy, once
     * the service has a context.
     */
    private val notificationManager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        // Notification channels exist from API 26. Creating the same channel id on later start
        // commands keeps the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "MEDIA_SERVICES",
                "Foreground",
                NotificationManager.IMPORTANCE_LOW
            )
            notificationManager.createNotificationChannel(channel)
        }

        val notificationIntent = Intent(this, MeetingActivity::class.java)
        // FLAG_UPDATE_CURRENT reuses the single PendingIntent for request code 0 and refreshes its
        // extras. FLAG_IMMUTABLE is required from API 31.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(this, "MEDIA_SERVICES")
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        builder.setSmallIcon(R.drawable.ic_notification_logo)
        builder.setContentIntent(pendingIntent)
        // A null intent, or a missing "title" extra, leaves the title empty.
        builder.setContentTitle(intent?.extras?.getString("title"))
        builder.setContentText(getString(R.string.msg_meetup_notification))

        val style = NotificationCompat.BigTextStyle()
        style.bigText(getString(R.string.msg_meetup_notification))
        builder.setStyle(style)

        val notification = builder.build()

        // The camera and microphone foreground types are passed only from API 30. Earlier versions
        // use the call without a type, with the same notification id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startForeground(
                3456,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
            )
        } else {
            startForeground(3456, notification)
        }

        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed until it is started again.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        notificationManager.cancelAll()
        super.onDestroy()
    }
}
