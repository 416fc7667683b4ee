/*
 * Counts incoming notification broadcasts for the NotificationNew screen it was built with, then
 * refreshes that screen's tab counts.
 */
package com.jalrivan.app.views.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NotificationReceiver : BroadcastReceiver {

    val activity: NotificationNew

    constructor(notificationNew: NotificationNew) {
        activity = notificationNew
    }

    override fun onReceive(context: Context, intent: Intent) {

        try {

            val strRequest =
                intent.getStringExtra("request_type")
            // The nullable equals returns false for a missing extra, so a broadcast without
            // request_type falls through without error.
            if (strRequest.equals("REGISTER_REQUEST", ignoreCase = true) || strRequest.equals(
                    "FOLLOW", ignoreCase = true
                )
            ) {
                // Only REGISTER_REQUEST and FOLLOW raise the network tab count.
                activity.NETWORK_TAB_COUNT++
            } else if (strRequest.equals("MESSAGING", ignoreCase = true) || strRequest.equals(
                    "ACCEPT_REQUEST", ignoreCase = true
                ) || strRequest.equals(
                    "CREATE_RT", ignoreCase = true
                )
            ) {
                // These request types leave the counter unchanged
            }
            // Runs for every broadcast, including unknown or missing types, so the counts are
            // redrawn each time.
            activity.updateTabCounts()
        } catch (e: Exception) {
            // Any failure, including one from updateTabCounts, is printed and swallowed, so the
            // receiver never crashes the app.
            e.printStackTrace()
        }
    }
}
