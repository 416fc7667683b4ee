/*
 * A BeldeTro.CallbackListener for a String result whose success and error callbacks take no action
 * on what they receive.
 */
package com.jalrivan.app.views.profile.deactivateAccount.verifyOTPForDeactivate

import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException

class OtpVerificationCallback(): BeldeTro.CallbackListener<String>() {

    override fun onSuccess(userId: String?) {
    }

    override fun onError(error: BeldeTroException?) {
    }
}
