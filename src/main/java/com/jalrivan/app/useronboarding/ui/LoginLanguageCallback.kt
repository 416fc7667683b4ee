/*
 * Confirms a language change on the login screen. The language button label is updated, the code
 * is persisted through LocaleHelper and isLocale is set only when the HTTP call succeeds and the
 * body's statusCode is 200. Any other reply just dismisses the dialog, and only a transport
 * failure shows a toast.
 */
package com.jalrivan.app.useronboarding.ui

import com.jalrivan.app.utils.ToastUtils
import com.google.android.material.button.MaterialButton
import com.jalrivan.app.R
import app.util5.AppUtils
import app.locale.LocaleHelper
import model.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class LoginLanguageCallback(
    private val activity: LoginActivity,
    private val languageLabel: String,
    private val languageCode: String
) : Callback<ApiResponse> {

    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        AppUtils.dismissDialog()
        // A missing body makes the ?. chain yield null, which never equals 200, so that case falls
        // through silently.
        if (response.isSuccessful && response.body()?.statusCode == 200) {
            activity.findViewById<MaterialButton>(R.id.language).text = languageLabel
            LocaleHelper.persistLanguage(activity, languageCode)
            activity.isLocale = true
        }
    }

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        AppUtils.dismissDialog()
        ToastUtils.showToast(activity, activity.getString(R.string.facing_difficulty_msg))
    }
}
