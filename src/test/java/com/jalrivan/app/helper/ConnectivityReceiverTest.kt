/*
 * Drives ConnectivityReceiver by hand against a created dashboard. A broadcast with no active
 * network shows the dashboard's no-internet bar and cancels the notification whose id rides in the
 * NOTIFICATIONID extra. A later broadcast with a connected Wi-Fi network hides the bar. The
 * dashboard is reached through the receiver's class-level dashboardListener, so each new receiver
 * instance sees it.
 */
package com.jalrivan.app.helper

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** Job 136: connectivity broadcasts reach the running dashboard (no-internet bar) and clear the notification acted on. */
@RunWith(RobolectricTestRunner::class)
class ConnectivityReceiverTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun dashboardShowsNoInternetUntilTheNetworkReturns() {
        // commit() writes the user synchronously, so it is stored before the dashboard is created.
        PrefsHelper.getPreferences().edit().putString("KEY_USER_MODEL", """{"username":"asha","_id":"u1","new_user":true}""").commit()
        // Only create(): setup() fails in the Meetup page's calendar (material-calendarview on the old
        // support library); the listener is registered as the dashboard's onResume does.
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).create().get()
        ConnectivityReceiver.dashboardListener = dashboard
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification 7 is posted first so the assertion below can see the broadcast remove it.
        notifications.notify(7, Notification.Builder(app, "2").setSmallIcon(android.R.drawable.ic_dialog_info).build())

        // Null means there is no active network at all.
        connectivity.setActiveNetworkInfo(null)
        ConnectivityReceiver().onReceive(app, Intent("android.net.conn.CONNECTIVITY_CHANGE").putExtra("NOTIFICATIONID", 7))
        assertEquals(View.VISIBLE, dashboard.tvNoInternet.visibility)
        assertNull(shadowOf(notifications).getNotification(7))

        // A Wi-Fi network marked available and CONNECTED; this second broadcast carries no
        // notification id.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        ConnectivityReceiver().onReceive(app, Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        assertEquals(View.GONE, dashboard.tvNoInternet.visibility)
    }
}
