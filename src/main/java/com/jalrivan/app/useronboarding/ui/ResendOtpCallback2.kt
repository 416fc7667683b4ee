/*
 * Handles the reply to a request whose retries go through VerifyOTPActivity.saveFormDetails. A 200
 * clears the stored sign-up JSON. A 500 or a transport failure retries until the activity's shared
 * pinRetryCount reaches three, and after that a toast asks the user to sign up again.
 */
package com.jalrivan.app.useronboarding.ui

import com.google.gson.JsonObject
import com.jalrivan.app.R
import com.jalrivan.app.utils.PrefsHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.jalrivan.app.utils.ToastUtils as ToastHelper
import java.net.HttpURLConnection.HTTP_INTERNAL_ERROR
import java.net.HttpURLConnection.HTTP_OK

class ResendOtpCallback2(private val activity: VerifyOTPActivity) :
    Callback<JsonObject?> {
    override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
        if (response.code() == HTTP_OK) {
            // Only HTTP 200 clears the stored JSON; other codes apart from 500 do nothing.
            PrefsHelper.putString("CUSTOM_SIGN_UP_JSON", "")
        } else if (response.code() == HTTP_INTERNAL_ERROR) {
            // The count rises before the compare, so from 0 the first and second failures retry
            // and the third shows the toast.
            if (++activity.pinRetryCount < 3) {
                VerifyOTPActivity.saveFormDetails(activity)
            } else {
                ToastHelper.showToast(
                    activity,
                    activity.getString(R.string.we_are_failed_to_validate_your_details_from_organisation_kindly_again_click_on_the_signup_link_and_provide_the_details)
                )
            }
        }
    }

    override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
        // Failures share the same counter as 500 replies, so mixed errors together add up to the
        // limit.
        if (++activity.pinRetryCount < 3) {
            VerifyOTPActivity.saveFormDetails(activity)
        } else {
            ToastHelper.showToast(
                activity,
                activity.getString(R.string.we_are_failed_to_validate_your_details_from_organisation_kindly_again_click_on_the_signup_link_and_provide_the_details)
            )
        }
    }
}
