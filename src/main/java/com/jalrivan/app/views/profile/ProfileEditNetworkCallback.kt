/*
 * Network callback for profile edits. On success it runs a ResponseRunnable on the UI thread with
 * the fixed value 5. On error it shows the account-API toast and then logs an analytics event.
 */
package com.jalrivan.app.views.profile

import app.util3.Analytics
import com.jalrivan.app.R
import com.jalrivan.app.utils.AppUtils
import app.core.ResultListener
import app.dispatch3.ResponseRunnable
import com.jalrivan.app.utils.ToastUtils

class ProfileEditNetworkCallback(
    val activity: ProfileEditActivity
) : ResultListener {

    override fun onResult(code: Int, responseData: String) {
        activity.runOnUiThread(
            ResponseRunnable(
                code,
                activity,
                responseData,
                5
            )
        )
    }

    override fun onError(errorMsg: String) {
        ToastUtils.showToast(
            activity,
            activity.getString(R.string.difficulty_acccount_api)
        )
        // The analytics text depends on connectivity when the error arrives. Offline logs the
        // fixed "Network error"; otherwise errorMsg is appended to "Error = ". Both branches first
        // read activity.user!!.userId, so a null user throws before anything is logged.
        if (!AppUtils.isNetworkConnected(activity)) {
            activity.user!!.userId
            Analytics.logEvent("event error", "error", "Network error", "Edit Profile", "Network error")
        } else {
            activity.user!!.userId
            Analytics.logEvent("event error", "error", "Error = " + errorMsg, "Edit Profile", "Edit Profile")
        }
    }
}
