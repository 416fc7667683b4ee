/*
 * Opens SignupActivity from VerifyOTPOrPasswordActivity when invoked as a no-argument function.
 */
package com.jalrivan.app.useronboarding.ui

import android.content.Intent

class SignupNavigation(private val activity: VerifyOTPOrPasswordActivity) : () -> Unit {

    override fun invoke() {
        val intent = Intent(activity, SignupActivity::class.java)

        activity.startActivity(intent)
    }
}
