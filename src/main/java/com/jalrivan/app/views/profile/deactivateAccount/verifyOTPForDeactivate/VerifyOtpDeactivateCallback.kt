/*
 * Handles the result of the OTP-verified deactivate request. On body code 200 it shows a success
 * toast, and inside that toast's callback it does the teardown. It logs out of BeldeTro and
 * MoEngage, records an analytics event, wipes stored preferences and signs the device back in as a
 * guest. OtpDeactivateLoginCallback then stores the new guest account and restarts the dashboard.
 * Other codes show errors or start the maintenance flow.
 */
package com.jalrivan.app.views.profile.deactivateAccount.verifyOTPForDeactivate

import com.beldetro.pro.core.BeldeTro
import com.google.gson.JsonObject
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import app.core.AppState
import app.util5.AppUtils
import app.ui2.ViewInflater
import app.util3.Analytics
import app.util3.AppHelper
import model.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VerifyOtpDeactivateCallback(private val activity: VerifyOtpForDeactivateActivity) :Callback<ApiResponse> {

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        ToastUtils.showError(activity, activity.getString(R.string.difficulty_acccount_api))
    }


    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        val apiResponse: ApiResponse? = response.body()
        if (apiResponse != null) {
            when (response.body()!!.code) {
                200 -> {
                    // All of the teardown happens inside the lambda passed to
                    // showToastWithCallback, not directly in onResponse.
                    ToastUtils.showToastWithCallback(activity, activity.getString(R.string.success_deactivated)) {
                        val callback = OtpVerificationCallback()

                        // Logout is skipped when BeldeTro has no logged-in user.
                        if (BeldeTro.getLoggedInUser() != null) {
                            BeldeTro.logout(callback)
                        }
                        ViewInflater.hashMapOf("Component", "User").let {
                            Analytics.trackEvent(it, "Deactivate Account", activity)
                        }
                        JalrivanApplication.getInstance().flag = false
                        // Preferences are cleared before the guest login is enqueued. This way the
                        // user model and token that OtpDeactivateLoginCallback writes later are
                        // not wiped.
                        PrefsHelper.clearAll()
                        val deviceInfo = JsonObject()
                        deviceInfo.addProperty("device-id", AppHelper.getOrCreateRandomToken())
                        deviceInfo.add("deviceinfo", AppHelper.createDeviceInfo(isLoggedIn = true))
                        val firebaseToken = AppState.firebaseToken
                        deviceInfo.addProperty("firebase-token",firebaseToken)
                        deviceInfo.addProperty("device-type", "android")

                        // If userEndPoint is null, no guest login is made.
                        // OtpDeactivateLoginCallback then never runs, and the activity is not
                        // finished.
                        activity.userEndPoint?.guestUserLogin("M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=", deviceInfo)?.enqueue(
                            OtpDeactivateLoginCallback(activity)
                        )
                        com.moengage.core.MoECoreHelper.logoutUser(activity)


                    }
                }
                253 -> {
                    ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api))
                }
                // A code of 502 inside a body is treated like 281. A response with no body,
                // whatever its HTTP status, gets only the generic error below.
                281,502 -> {
                    activity.fetchMaintenanceData()
                }
                else -> {
                    // An unknown code with an empty message leaves the screen unchanged.
                    if (response.body()!!.message.isNotEmpty()) {
                        AppUtils.dismissDialog()
                        ToastUtils.showError(activity, response.body()!!.message)
                    }
                }
            }

        } else {
            ToastUtils.showError(activity, activity.getString(R.string.difficulty_acccount_api))
        }
    }
}
