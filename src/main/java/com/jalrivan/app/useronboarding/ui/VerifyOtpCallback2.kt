/*
 * Applies a language choice once the server confirms it. On a 2xx reply whose body statusCode is
 * 200, it shows item on the language button, persists getItem through LocaleHelper and sets the
 * activity's isLocale flag.
 */
package com.jalrivan.app.useronboarding.ui

import model.ApiResponse

import com.google.android.material.button.MaterialButton
import com.jalrivan.app.R
import app.locale.LocaleHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util5.AppUtils

class VerifyOtpCallback2(
    private val activity: VerifyOTPActivity,
    private val item: String,
    private val getItem: String
) :
    Callback<ApiResponse> {
    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        // The progress dialog is dismissed on every outcome before any check, and onFailure does
        // the same.
        AppUtils.dismissDialog()
        if (response.isSuccessful) {
            val apiResponse = response.body()
            if(apiResponse!=null){
                if (apiResponse.statusCode == 200) {
                    activity.findViewById<MaterialButton>(R.id.language).text = item
                    LocaleHelper.persistLanguage(activity, getItem)
                    activity.isLocale = true
                }
            }
        }
    }

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        AppUtils.dismissDialog()
    }
}
