/*
 * Handles the response to the deactivate request made from the password screen. On body code 200,
 * the success toast's callback tracks the analytics event, sets JalrivanApplication's flag to
 * false and clears preferences. It then builds device info, starts a guest login handled by
 * DeactivateLoginCallback and logs out of MoEngage. Codes 253, 281 and 502, and unknown codes that
 * carry a message, each get their own handling.
 */
package com.jalrivan.app.views.profile.deactivateAccount.verifyPasswordForDeactivate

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

/**
 * Handles the deactivate request sent after password entry. It follows VerifyOtpDeactivateCallback
 * but makes no BeldeTro logout.
 */
class DeactivatePasswordCallback(private val activity: VerifyPasswordForDeactivateActivity) :Callback<ApiResponse> {
    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        ToastUtils.showError(activity, activity.getString(R.string.difficulty_acccount_api))
    }


    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        val apiResponse1: ApiResponse? = response.body()
        if (apiResponse1 != null) {
            // The code is read from the body. The HTTP status is never inspected here, so a 502
            // with no body gets the generic error rather than the maintenance flow.
            when (response.body()!!.code) {
                200 -> {
                    ToastUtils.showToastWithCallback(activity, activity.getString(R.string.success_deactivated)) {

                        ViewInflater.hashMapOf("Component", "User").let {
                            Analytics.trackEvent(it, "Deactivate Account", activity)
                        }
                        JalrivanApplication.getInstance().flag = false
                        // This runs before the guest login, so the account and token that
                        // DeactivateLoginCallback saves afterwards are kept.
                        PrefsHelper.clearAll()
                        val deviceInfo = JsonObject()
                        deviceInfo.addProperty("device-id",AppHelper.getOrCreateRandomToken())
                        deviceInfo.add("deviceinfo", AppHelper.createDeviceInfo(isLoggedIn = true))
                        deviceInfo.addProperty("firebase-token",AppState.firebaseToken)
                        deviceInfo.addProperty("device-type", "android")

                        // This is skipped entirely when userEndPoint is null. In that case no
                        // callback runs to finish this activity.
                        activity.userEndPoint?.guestUserLogin("M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=", deviceInfo)?.enqueue(

                            DeactivateLoginCallback(activity)
                        )



                        com.moengage.core.MoECoreHelper.logoutUser(activity)
                    }

                }
                253 -> {
                    ToastUtils.showToast(
                        activity,
                        activity.getString(R.string.difficulty_acccount_api)
                    )
                }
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
            // A null body shows the same generic error as onFailure.
            ToastUtils.showError(activity, activity.getString(R.string.difficulty_acccount_api))
        }
    }
}
