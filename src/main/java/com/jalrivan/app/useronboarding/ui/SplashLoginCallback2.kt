/*
 * Forwards a login outcome to the splash activity's UI thread: every result code and response goes
 * to a LoginResponseRunnable, and each error goes to a DispatchRunnable, both carrying the
 * remember-me flag and username.
 */
package com.jalrivan.app.useronboarding.ui

import app.core.ResultListener
import accountsettings.listeners.DispatchRunnable

class SplashLoginCallback2(
    private val activity: JalrivanSplashActivity,
    private var rememberMe: Boolean,
    val username: String
) : ResultListener {

    override fun onResult(code: Int, response: String) {
        activity.runOnUiThread(
            LoginResponseRunnable(
                code, response,
                activity, rememberMe, rtId = username
            )
        )
    }

    override fun onError(errorMsg: String) {

        // errorMsg is not passed on, so this runnable receives only the activity, the remember-me
        // flag and the username.
        activity.runOnUiThread(DispatchRunnable(activity, rememberMe, username))
    }
}
