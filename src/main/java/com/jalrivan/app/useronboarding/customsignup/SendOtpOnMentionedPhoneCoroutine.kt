/*
 * Requests an OTP for the given phone, country code and user type, then posts the response to
 * viewModel.otpResult on the main thread.
 */
package com.jalrivan.app.useronboarding.customsignup

import com.jalrivan.app.useronboarding.useronboardig.UserEndPoint
import com.jalrivan.app.utils.StatusResult.Status
import com.jalrivan.app.utils.StatusResult
import app.util3.AppHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sendOtpOnMentionedPhone(viewModel: CustomSignUpViewModel, phone: String, countryCode: String, userType: String){
    val apiService: UserEndPoint? = viewModel.constants.getUserEndPoint()
    val authorization: String? = "M9L5hhv3iuN2NuCJScDNtGh5YbSa2AkS69bQ1v7olqyujnmy3qYqQU3r/CoxmYQOpJ//vvVqm5L9JkDpR3ESIE7aYb5viRPVjquXe637wfMfmc9/Gbh0uCGb6KlQhhYID8gjIGfPREjpTyDBGhhD9Srn97B0TjQbgGV0u2WWm82="


    // With no endpoint the call is skipped and null is posted, still marked SUCCESS.
    val response = apiService?.sendOTPOnMentionedPhone(
        authorization,
        phone,


        countryCode,
        userType,
        AppHelper.createDeviceInfo(isLoggedIn = true)
    )
    // LiveData values may only be set on the main thread; exceptions from the request propagate
    // instead of being posted.
    withContext(Dispatchers.Main) {
        viewModel.otpResult.value = StatusResult(Status.SUCCESS, response, "")

    }

}
