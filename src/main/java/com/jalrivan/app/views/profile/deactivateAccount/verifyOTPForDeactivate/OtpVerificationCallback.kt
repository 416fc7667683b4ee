package com.jalrivan.app.views.profile.deactivateAccount.verifyOTPForDeactivate

import app.chat.NotificationChannels

/**
 * Both callbacks are empty, so success and error results are ignored.
 */
class OtpVerificationCallback(): NotificationChannels.ResultListener {

    override fun onSuccess(userId: String) {
    }

    override fun onError(error: String?) {
    }
}
