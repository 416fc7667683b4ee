/*
 * Asks the server to send a login OTP for the value the user entered and the user type, with
 * device info marked as logged in. It then posts the Retrofit response to userValueResult on the
 * main dispatcher.
 */
package com.jalrivan.app.useronboarding.customsignup

import com.jalrivan.app.utils.StatusResult
import retrofit2.Response
import model.ApiResponse
import app.util3.AppHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CustomSignUpViewModel.SendOtpForLoginCoroutine(userEnteredValue:String, userType:String){
    val response = constants.getUserEndPoint()?.sendOTPForLogin("M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
        userEnteredValue, userType, AppHelper.createDeviceInfo(isLoggedIn = true))
    withContext (Dispatchers.Main) {
        // Status 1 is set whatever the response holds, including null when the endpoint is
        // missing.
        val result = StatusResult<Response<ApiResponse>>(1, response, "")
        userValueResult.postValue(result)
    }
}
