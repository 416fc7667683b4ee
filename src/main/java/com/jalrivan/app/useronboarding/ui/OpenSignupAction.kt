/*
 * A no-argument function object that starts SignupActivity from the given LoginActivity, usable
 * wherever a () -> Unit is expected.
 */
package com.jalrivan.app.useronboarding.ui

import android.content.Intent

internal class OpenSignupAction(
    private val activity: LoginActivity
) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, SignupActivity::class.java))
    }
}
