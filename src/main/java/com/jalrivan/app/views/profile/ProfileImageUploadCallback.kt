/*
 * Handles the Retrofit response of a profile image upload, and every outcome first clears the
 * loading indicator. A 200 with a body deletes the local image file, returns RESULT_OK with the
 * activity's own intent, finishes, and stores the current time in preferences. A body with any
 * other status is routed by message prefix or code to a toast, an alert or a maintenance check. A
 * missing body sends 502 to the maintenance check and anything else to a fixed failure toast.
 */
package com.jalrivan.app.views.profile

import android.app.Activity
import com.beldetro.pro.uikit.ui_resources.utils.Utils
import com.jalrivan.app.R
import com.jalrivan.app.utils.AlertUtils
import com.jalrivan.app.utils.FileUtils
import com.jalrivan.app.utils.PrefsHelper
import app.model7.ApiError
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.jalrivan.app.utils.ToastUtils

class ProfileImageUploadCallback(
    val activity: ProfileEditActivity
) : Callback<ApiError> {

    override fun onResponse(
        call: Call<ApiError>,
        response: Response<ApiError>
    ) {
        activity.setLoadingIndicator(false)
        val body = response.body()
        if (body != null) {
            // Having a body is not enough for success: only HTTP 200 counts. A 400 whose body
            // message starts with "252" falls into the error branch below.
            if (response.code() == 200) {
                FileUtils.deleteFile(activity.imagePath)

                val returnIntent = activity.intent
                activity.setResult(Activity.RESULT_OK, returnIntent)
                activity.finish()
                // This still runs after finish(), because finish only schedules the activity to
                // close. The stored value is the epoch milliseconds written as decimal text.
                PrefsHelper.putString(
                    "KeyUpdatedImageTime",
                    System.currentTimeMillis().toString() + ""
                )
            } else {
                // Errors are told apart by the prefix of body.message; a null message matches no
                // prefix. Message prefixes are checked before code "281", so a message starting
                // "256" shows the file-type alert even when code is "281".
                when {
                    body.message?.startsWith("252") == true -> {
                        ToastUtils.showToast(
                            activity,
                            activity.getString(R.string.error_send_correct_params)
                        )
                    }
                    body.message?.startsWith("204") == true -> {
                        ToastUtils.showToast(
                            activity,
                            activity.getString(R.string.error_data_is_not_updated)
                        )
                    }
                    body.message?.startsWith("253") == true -> {
                        ToastUtils.showToast(
                            activity,
                            activity.getString(R.string.difficulty_acccount_api)
                        )
                    }
                    body.message?.startsWith("256") == true -> {
                        AlertUtils.showAlert(
                            activity,
                            activity.getString(R.string.only_png_jpg_and_jpeg_files_are_allowed_to_upload_with_max_size_as_15mb)
                        )
                    }
                    body.message?.startsWith("415") == true -> {
                        ToastUtils.showToast(
                            activity,
                            activity.getString(R.string.error_unsupported_media_type)
                        )
                    }
                    // Unlike the message checks, body.code is read without a null-safe call, so it
                    // is treated as non-null.
                    body.code.startsWith("281") -> {
                        activity.fetchMaintenanceData()
                    }
                    else -> {
                        activity.setLoadingIndicator(false)
                        // Any body not matched above shows the server's own message text as the
                        // toast.
                        Utils.showToast(activity, body.message)
                    }
                }
            }
        } else {
            activity.setLoadingIndicator(false)
            // With no body, a 502 triggers the same maintenance check as code "281". Other codes,
            // for example 500 or 404, show the fixed failure text.
            if (response.code() == 502) {
                activity.fetchMaintenanceData()
            } else {
                ToastUtils.showToast(activity, "Failed to upload profile image")
            }
        }
    }

    /**
     * Transport or conversion failures show the same fixed toast as a bodyless response that is
     * not a 502.
     */
    override fun onFailure(call: Call<ApiError>, t: Throwable) {
        activity.setLoadingIndicator(false)
        ToastUtils.showToast(activity, "Failed to upload profile image")
    }
}
