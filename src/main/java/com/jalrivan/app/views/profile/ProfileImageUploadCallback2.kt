/*
 * Receives the outcome of a cover photo upload by two routes. The ResultListener route forwards
 * the code and response text to the fragment on the main thread. The Retrofit route dismisses the
 * progress dialog and then either shows the uploaded local file in the cover view or shows a
 * toast. On that route, the error text in the body is matched against numeric codes to choose the
 * message.
 */
package com.jalrivan.app.views.profile

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.beldetro.pro.uikit.ui_resources.utils.Utils
import com.jalrivan.app.R
import com.jalrivan.app.utils.ToastUtils
import app.core.ResultListener
import app.model7.ApiError
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util5.AppUtils
import java.io.File

class ProfileImageUploadCallback2(private val fragment: ProfileFragment) : ResultListener, Callback<ApiError> {

    override fun onError(errorMsg: String) {
    }

    override fun onResult(code: Int, response: String) {
        val view = fragment
        val activity = view.activity
        // A detached fragment has no activity, so the result is dropped. Otherwise
        // onResultImageUpload is posted to the UI thread, whatever thread delivered the result.
        if (activity == null) {
            return
        }
        activity.runOnUiThread { view.onResultImageUpload(code, response) }
    }

    /////// Retrofit 2 Implementation of Profile Cover Photo Upload
    override fun onFailure(call: Call<ApiError>, t: Throwable) {
        // A failed call, such as a network error, ends here with a generic failure toast.
        AppUtils.dismissDialog()
        ToastUtils.show(fragment, "Failed to upload profile image")
    }

    override fun onResponse(call: Call<ApiError>, response: Response<ApiError>) {
        val view = fragment
        if (response.body() != null) {
            if (response.code() == 200) {
                AppUtils.dismissDialog()
                val activity = view.activity
                if (activity != null) {
                    // On code 200 the cover view is refreshed from uploadedImageId, the local file
                    // picked before the upload, instead of fetching the image again. A null id
                    // passes null to Glide.
                    Glide.with(activity)
                            .load(if (view.uploadedImageId != null) File(view.uploadedImageId) else null)
                            .into(view.findCachedViewById(R.id.ivCoverPhoto) as ImageView)
                }
            } else {
                AppUtils.dismissDialog()
                val apiError = response.body()
                var errorText = apiError?.message ?: ""

                // The checks run in order on substrings of the message, so the first match wins.
                // For example, a message holding both "204" and "415" shows the not-updated text.
                // A null message becomes empty and falls through to else.
                when {
                    errorText.contains("252") -> { // error code to send the correct parameters and values
                        ToastUtils.show(
                            view,
                            view.getString(R.string.error_send_correct_params)
                        )
                    }
                    errorText.contains("204") -> { // error code to nothing updated
                        ToastUtils.show(
                            view,
                            view.getString(R.string.error_data_is_not_updated)
                        )
                    }
                    errorText.contains("253") -> { // error code for account is difficulty to find
                        ToastUtils.show(
                            view,
                            view.getString(R.string.difficulty_acccount_api)
                        )
                    }
                    errorText.contains("256") -> { // error code for file upload issue
                        ToastUtils.showError(
                            view.activity,
                            view.getString(R.string.only_png_jpg_and_jpeg_files_are_allowed_to_upload_with_max_size_as_15mb)
                        )
                    }
                    errorText.contains("415") -> { // error code for unsupported media type
                        ToastUtils.show(
                            view,
                            view.getString(R.string.error_unsupported_media_type)
                        )
                    }
                    else -> {
                        AppUtils.dismissDialog()
                        Utils.showToast(view.activity, null as String?)
                    }
                }
            }


        } else {
            // A response with no body skips every code check and shows the generic failure toast.
            AppUtils.dismissDialog()
            ToastUtils.show(view, "Failed to upload profile image")
        }
    }

}
