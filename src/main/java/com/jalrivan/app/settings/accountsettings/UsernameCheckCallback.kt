/*
 * Applies the result of a Retrofit availability check on the text in emailInput to the activity's
 * form. On a successful HTTP response it branches on the body's statusCode string. "200" enables
 * backButton and shows a positive footer, "281" calls fetchMaintenanceData, and any other code,
 * including a missing body, disables backButton at half opacity. HTTP 502 also calls
 * fetchMaintenanceData, while other unsuccessful codes change nothing. A transport failure
 * disables the button and sets an error on the input.
 */
package com.jalrivan.app.settings.accountsettings

import android.view.View

import com.jalrivan.app.R
import com.jalrivan.app.utils.AppUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import app.social.model.ApiResponse

class UsernameCheckCallback(val activity: AccountSettingsActivity) : Callback<ApiResponse> {

    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        if (response.isSuccessful) {
            when (response.body()?.statusCode) {
                "200" -> {
                    activity.getBinding().footerText.visibility = View.VISIBLE
                    activity.getBinding().footerText.text = activity.getString(R.string.username_is_available)
                    activity.getBinding().footerText.setTextColor(activity.getColor(R.color.username_available))

                    activity.getBinding().backButton.isEnabled = true
                    activity.getBinding().backButton.alpha = 1f
                }
                "281" -> activity.fetchMaintenanceData()
                "252" -> {
                    activity.getBinding().backButton.isEnabled = false
                    activity.getBinding().backButton.alpha = 0.5f
                    // The red footer is skipped when AppUtils.isCurrentUser accepts the trimmed
                    // input, but the button stays disabled either way.
                    if (!AppUtils.isCurrentUser(activity.getBinding().emailInput.text.toString().trim())) {
                        activity.getBinding().footerText.visibility = View.VISIBLE
                        activity.getBinding().footerText.setText(R.string.error_user_exist)
                        activity.getBinding().footerText.setTextColor(activity.getColor(R.color.kred))
                    }
                }
                else -> {
                    activity.getBinding().backButton.isEnabled = false
                    activity.getBinding().backButton.alpha = 0.5f
                    if (!AppUtils.isCurrentUser(activity.getBinding().emailInput.text.toString().trim())) {
                        activity.getBinding().footerText.visibility = View.VISIBLE
                        activity.getBinding().footerText.setText(R.string.username_is_not_available)
                        activity.getBinding().footerText.setTextColor(activity.getColor(R.color.kred))
                    }
                }
            }
        } else if (response.code() == 502) {
            activity.fetchMaintenanceData()
        }
    }

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        activity.getBinding().backButton.isEnabled = false
        activity.getBinding().backButton.alpha = 0.5f
        activity.getBinding().emailInput.error = activity.getString(R.string.something_went_wrong)
        // The footer is hidden so that the only message left is the error on emailInput.
        activity.getBinding().footerText.visibility = View.GONE
    }
}
