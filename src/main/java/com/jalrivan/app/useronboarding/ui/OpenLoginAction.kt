/*
 * A no-argument function object that starts LoginActivity from the given SignupActivity, usable
 * wherever a () -> Unit is expected.
 */
package com.jalrivan.app.useronboarding.ui

import android.content.Intent

internal class OpenLoginAction(
    private val activity: SignupActivity
) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, LoginActivity::class.java))
    }
}
