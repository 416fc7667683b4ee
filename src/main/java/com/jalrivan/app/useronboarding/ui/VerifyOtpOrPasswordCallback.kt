/*
 * Handles the server reply to a language change on the OTP-or-password screen. The loader is
 * dismissed on every outcome. Only an HTTP success whose body status is 200 updates the language
 * button, persists languageCode through LocaleHelper and sets isLocale; any other reply leaves the
 * screen and the stored locale as they were.
 */
package com.jalrivan.app.useronboarding.ui

import model.ApiResponse

import com.google.android.material.button.MaterialButton
import com.jalrivan.app.R
import app.util5.AppUtils as LoaderUtils
import app.locale.LocaleHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VerifyOtpOrPasswordCallback(
    private val activity: VerifyOTPOrPasswordActivity,
    private val languageLabel: String,
    private val languageCode: String,
) : Callback<ApiResponse> {
    /**
     * Failures dismiss the loader; the current language stays.
     */
    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        LoaderUtils.dismissDialog()
    }

    /**
     * Applies the chosen language once the server accepts it.
     */
    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        LoaderUtils.dismissDialog()
        if (response.isSuccessful()) {
            val b = response.body()
            if (b != null && b.status == 200) {
                val a = activity
                // The shown label and the persisted code arrive as separate constructor arguments,
                // so the caller must pass a matching pair.
                a.findViewById<MaterialButton>(R.id.language).setText(languageLabel)
                LocaleHelper.persistLanguage(a, languageCode)
                a.isLocale = true
            }
        }
    }
}
