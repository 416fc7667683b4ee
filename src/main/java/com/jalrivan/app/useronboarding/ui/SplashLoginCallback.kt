package com.jalrivan.app.useronboarding.ui

import com.jalrivan.app.api.login.MaintenanceResponse
import com.jalrivan.app.utils.ToastUtils
import app.dispatch.DispatchRunnable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Maintenance-status callback used during splash.
 */
class SplashLoginCallback(private val activity: JalrivanSplashActivity) : Callback<MaintenanceResponse?> {

    /**
     * Retrofit onFailure — shows the error message.
     */
    override fun onFailure(call: Call<MaintenanceResponse?>, t: Throwable) {
        // A failure only shows a toast and does not route splash onward.
        ToastUtils.show(activity, t.message, true)
    }

    /**
     * Dispatches the raw Retrofit response onto the splash activity UI thread for handling.
     */
    override fun onResponse(call: Call<MaintenanceResponse?>, response: Response<MaintenanceResponse?>) {
        // The raw response is passed on unread and handled on the UI thread.
        return activity.runOnUiThread(
            DispatchRunnable(
                response,
                24,
                activity
            )
        )
    }
}
