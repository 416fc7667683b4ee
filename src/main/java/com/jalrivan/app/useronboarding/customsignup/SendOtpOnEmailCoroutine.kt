/*
 * Requests an OTP sent to the given email for the user type, with the same fixed first argument
 * and device info as SendOtpForLoginCoroutine. It then posts the response to verifyResult.
 */
package com.jalrivan.app.useronboarding.customsignup

import com.jalrivan.app.utils.StatusResult
import retrofit2.Response
import model.ApiResponse
import app.util3.AppHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CustomSignUpViewModel.SendOtpOnEmailCoroutine(email:String, userType:String){
    val response = constants.getUserEndPoint()?.sendOTPOnMentionedEmail("M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
        email, userType, AppHelper.createDeviceInfo(isLoggedIn = true))
    withContext (Dispatchers.Main) {
        // A null response from a missing endpoint is posted too, still with status 1.
        val result = StatusResult<Response<ApiResponse>>(1, response, "")
        verifyResult.postValue(result)
    }
}
