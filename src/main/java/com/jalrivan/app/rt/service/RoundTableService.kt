/*
 * Runs as an unbound foreground service whose notification opens RoundTableActivity, and cancels
 * all its notifications when destroyed. Each start command creates the channel on Android O and
 * later, then builds the notification with the title from the intent's extras. It then promotes
 * the service to the foreground, declaring camera and microphone use on Android R and later.
 */
package com.jalrivan.app.rt.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity

class RoundTableService : Service() {

    /**
     * Lazy, so the system service is fetched only once the service has a usable context.
     */
    private val notificationManager by lazy {
        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        notificationManager.cancelAll()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Channels exist only from Android O; this id must match the one given to the builder
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =  NotificationChannel(
                "MEDIA_SERVICES",
                "Foreground",
                NotificationManager.IMPORTANCE_LOW
            )
            notificationManager.createNotificationChannel(channel)
        }

        val intentRoundTable = Intent(this, RoundTableActivity::class.java)
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later;
        // FLAG_UPDATE_CURRENT refreshes an existing one.
        val pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val pendingIntent = PendingIntent.getActivity(this,0, intentRoundTable, pendingFlags)
        val notificationBuilder = NotificationCompat.Builder(this,"MEDIA_SERVICES")
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        notificationBuilder.setSmallIcon(R.drawable.ic_notification_logo)
        notificationBuilder.setContentIntent(pendingIntent)
        // A null intent or a missing "title" extra leaves the notification without a title.
        notificationBuilder.setContentTitle(intent?.extras?.getString("title"))
        notificationBuilder.setContentText(getString(R.string.msg_notification))
        notificationBuilder.setStyle(NotificationCompat.BigTextStyle()
            .bigText(getString(R.string.msg_notification)))
        val notification = notificationBuilder.build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startForeground(3456, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
        } else {
            startForeground(3456, notification)
        }
        // The system will not restart the service after killing it.
        return START_NOT_STICKY
    }
}
