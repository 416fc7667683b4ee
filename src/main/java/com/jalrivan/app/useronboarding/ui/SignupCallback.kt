/*
 * Reacts to the sign-up result on SignupActivity. When a body arrives, its own statusCode chooses
 * the branch: 200 means the user is already registered and opens VerifyOTPOrPasswordActivity in
 * OTP mode, 253 shows an error, 281 loads maintenance data, and any other code shows the server
 * message. Without a body the HTTP code decides: 502 loads maintenance data, 429 reports too many
 * requests, and anything else shows a generic error.
 */
package com.jalrivan.app.useronboarding.ui

import model.ApiResponse

import android.content.Intent
import android.widget.EditText
import com.jalrivan.app.R
import com.jalrivan.app.utils.ToastUtils
import app.util5.AppUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.jalrivan.app.utils.ToastUtils as ToastHelper
import java.net.HttpURLConnection
import java.net.HttpURLConnection.HTTP_BAD_GATEWAY

class SignupCallback(private val activity: SignupActivity) : Callback<ApiResponse> {
    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        // The body is checked before the HTTP code, so a body with status 281 reaches maintenance
        // whatever the HTTP status is.
        if(response.body() != null){
            val signUpResponse = response.body() as ApiResponse
            when (signUpResponse.statusCode) {
                HttpURLConnection.HTTP_OK -> {
                    ToastHelper.showToast(
                        activity,
                        activity.getString(R.string.you_are_already_registered_with_us_kindly_enter_otp_to_log_in)
                    )

                    val intent = Intent(activity, VerifyOTPOrPasswordActivity::class.java)
                        .apply {
                            putExtra("LOGIN_TYPE",  "otp_signup")
                            // IS_PHONE is the inverse of email mode, so the next screen knows
                            // whether the entered value is a phone number.
                            putExtra("IS_PHONE",!activity.isEmailMode)
                            // The value is taken trimmed from the same field the user typed into.
                            putExtra("ENTERED_USERDATA",activity.findViewById<EditText>(R.id.et_phone_or_email).text.trim().toString())
                        }
                    activity.startActivity(intent)
                }

                253 -> {
                    ToastHelper.showToast(
                        activity,
                        activity.getString(R.string.difficulty_acccount_api)
                    )
                }
                281 -> {
                    activity.fetchMaintenanceData()
                }
                else ->
                    if (!signUpResponse.message.isNullOrEmpty()) {
                        // An unknown code with a null or empty message shows nothing.
                        ToastUtils.showToast(activity, signUpResponse.message)
                    }

            }
        }
        else if (response.code() == HTTP_BAD_GATEWAY) {
              activity.fetchMaintenanceData()
          }
        else if (response.code() == 429) {
            ToastUtils.showToast(
                activity,
                activity.getString(R.string.too_many_request)
            )
        } else {
            ToastUtils.showToast(
                activity,
                activity.getString(R.string.facing_difficulty_rt)
            )
        }
    }

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        // Unlike onResponse, this path dismisses the shared progress dialog before it reports.
        AppUtils.dismissDialog()
        ToastUtils.showToast(
            activity,
            activity.getString(R.string.difficulty_acccount_api)
        )
    }


}
