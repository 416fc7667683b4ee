/*
 * Reacts to the server's reply to a login request from LoginActivity. Depending on the status
 * code, it sends an OTP, resubmits the login, loads maintenance data or shows a toast. On status
 * 200 it enqueues a second request whose reply goes to VerifyAccountResponseCallback, so the login
 * flow carries on in that class.
 */
package com.jalrivan.app.useronboarding.ui

import model.ApiResponse

import com.jalrivan.app.R
import com.jalrivan.app.utils.ToastUtils
import app.util5.AppUtils
import com.jalrivan.app.useronboarding.useronboardig.UserEndPoint
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class LoginCallback(
    private val activity: LoginActivity,
    private val enteredInput: String,
    private val secondaryInput: String
) : Callback<ApiResponse> {

    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        val body = response.body()
        if (body != null) {
            when {
                body.statusCode == 200 -> {
                    AppUtils.dismissDialog()
                    // Removing the country code leaves an empty string when only the prefix was
                    // typed. For example, countryCode "+1" with input "+1" gives "", which sends
                    // the OTP to the email in secondaryInput. Input "+1555" gives "555", which
                    // sends a phone OTP with that number and the country code.
                    val enteredOtpData = enteredInput.replace(activity.countryCode, "")
                    val emailCall = if (enteredOtpData.isEmpty()) {
                        activity.userEndPoint?.let { UserEndPoint.OtpSender.sendOtpToEmail(it, secondaryInput) }
                    } else {
                        activity.userEndPoint?.let { UserEndPoint.OtpSender.sendOtpToPhone(it, enteredOtpData, activity.countryCode) }
                    }
                    // If userEndPoint is null, no request is made and the flow stops here, after
                    // the dialog has already been dismissed.
                    emailCall?.enqueue(
                        VerifyAccountResponseCallback(
                            activity,
                            enteredOtpData,
                            secondaryInput
                        )
                    )
                }
                // Status 252 resubmits the login rather than failing. isEmailMode is set before
                // submitLogin so that the resubmitted request sees it.
                body.statusCode == 252 -> {
                    if (enteredInput.isEmpty()) {
                        activity.submitLogin(secondaryInput)
                    } else {
                        activity.isEmailMode = true
                        activity.submitLogin(enteredInput)
                    }
                }
                body.statusCode == 281 -> {
                    activity.fetchMaintenanceData()
                }
                // This branch is checked last, so a server message appears only for statuses not
                // matched above. An unmatched status with an empty message neither dismisses the
                // dialog nor shows a toast.
                body.message.isNotEmpty() -> {
                    AppUtils.dismissDialog()
                    ToastUtils.showToast(activity, body.message)
                }
            }
        } else {
            // A null body comes from a non-2xx reply or an empty body. HTTP 502 is treated as
            // maintenance, and every other case shows a generic error.
            AppUtils.dismissDialog()
            if (response.code() == 502)
                activity.fetchMaintenanceData()
            else
                ToastUtils.showToast(activity, activity.getString(R.string.facing_difficulty_rt))
        }
    }

    /**
     * Covers transport or conversion failures, where no HTTP reply was parsed.
     */
    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        AppUtils.dismissDialog()
        ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api))
    }
}
