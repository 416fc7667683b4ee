/*
 * Handles the reply of a config request made for VerifyOTPOrPasswordActivity. A 200 reply stores
 * the first data item's text in AppState.configValue. A 281 or 502 reply asks the activity to
 * fetch maintenance data. A null body, any other code, or a failure changes nothing.
 */
package com.jalrivan.app.useronboarding.ui

import model.ApiResponse

import app.core.AppState
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConfigResponseCallback(private val activity: VerifyOTPOrPasswordActivity) :
    Callback<ApiResponse> {

    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        val body = response.body()
        if (body != null) {
            when (body.statusCode) {
                200 -> {
                    // An empty or null data list yields null, so the previous configValue is kept.
                    val config = body.data?.firstOrNull()
                    val currentAppVersion = config?.toString()
                    if (currentAppVersion != null) AppState.configValue = currentAppVersion
                }

                281, 502 -> {
                    activity.fetchMaintenanceData()
                }
            }
        }
    }

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
    }
}
