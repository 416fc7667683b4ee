/*
 * Handles the notification feed reply by clearing the fragment's pending-request flag first, then
 * posting a 200 body to the UI thread for NotificationsResultRunnable, showing an account error
 * for 253 or 255, and asking the hosting activity for maintenance data on 281 or 502.
 */
package com.jalrivan.app.views.notification.views

import app.core.ResultListener
import com.jalrivan.app.R
import com.jalrivan.app.views.notification.NotificationNew
import com.jalrivan.app.utils.ToastUtils
import runnables.NotificationsResultRunnable

/** Notification feed result. */
internal class NotificationCallback(
    private val fragment: RoundTableNotificationsFragment,
) : ResultListener {

    override fun onResult(responseCode: Int, response: String) {
        val frag = fragment
        frag.isRequestPending = false
        when {
            // Other codes, and any reply that arrives after the fragment has lost its activity, do
            // nothing beyond clearing the flag.
            frag.activity != null -> when (responseCode) {
                200 -> frag.activity?.runOnUiThread(NotificationsResultRunnable(response, frag))
                253, 255 -> ToastUtils.showError(frag, frag.getString(R.string.difficulty_acccount_api))
                281, 502 -> (frag.activity as NotificationNew).fetchMaintenanceData()
            }
        }
    }

    override fun onError(errorMsg: String) {
        val frag = fragment
        frag.isRequestPending = false
        ToastUtils.showError(frag, frag.getString(R.string.difficulty_acccount_api))
    }
}
