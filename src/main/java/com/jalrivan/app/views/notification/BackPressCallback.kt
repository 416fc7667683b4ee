/*
 * Handles the back button for a NotificationNew screen: if it was opened with sourceFrom
 * "embedded" it first starts the dashboard, and in every case it then finishes the activity.
 */
package com.jalrivan.app.views.notification

import androidx.activity.OnBackPressedCallback
import com.jalrivan.app.dashboard.DashboardActivity

class BackPressCallback(notificationNew: NotificationNew) : OnBackPressedCallback(true) {

    val activity: NotificationNew

    init {
        this.activity = notificationNew
    }

    override fun handleOnBackPressed() {
        if (activity.sourceFrom == "embedded") {
            activity.startActivity(DashboardActivity.createIntentWithTabIndex(activity))
        }

        activity.finish()
    }
}
