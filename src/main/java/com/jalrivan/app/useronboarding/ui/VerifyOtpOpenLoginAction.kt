/*
 * A no-argument function object that starts LoginActivity when invoked and leaves the OTP screen
 * running.
 */
package com.jalrivan.app.useronboarding.ui

import android.content.Intent

class VerifyOtpOpenLoginAction(private val activity: VerifyOTPActivity) : () -> Unit {
    /**
     * Opens the login screen.
     */
    override fun invoke() {
        activity.startActivity(Intent(activity, LoginActivity::class.java))
    }
}
