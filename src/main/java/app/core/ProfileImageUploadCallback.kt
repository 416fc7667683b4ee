/*
 * Retrofit only parses a body for 2xx responses. Because of that, the string codes inside the body
 * are checked only for 2xx statuses other than 200, and a 200 counts as success whatever its body
 * code says. A null body is sent to maintenance on 502 and gets the generic failure toast in every
 * other case, including a 200 with an empty body.
 */
package app.core

import androidx.core.content.ContextCompat
import android.view.View
import com.jalrivan.app.R
import com.jalrivan.app.WelcomeActivity
import com.jalrivan.app.utils.AlertUtils
import app.model7.ApiError
import com.jalrivan.app.utils.ToastUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles the profile-image upload response. On success, shows a green success message
 * and hides the upload view; otherwise shows an error message or calls fetchMaintenanceData.
 */
class ProfileImageUploadCallback(
    val activity: WelcomeActivity
) : Callback<ApiError> {

    override fun onFailure(call: Call<ApiError>, t: Throwable) {
        ToastUtils.showToast(activity.applicationContext, activity.getString(R.string.failed_to_upload_profile_image))
    }

    override fun onResponse(call: Call<ApiError>, response: Response<ApiError>) {
        val body = response.body()
        if (body != null) {
            if (response.code() == 200) {
                // A failure while updating the status text is swallowed, so the save button below
                // is still hidden.
                try {
                    activity.binding.statusText.setTextColor(ContextCompat.getColor(activity, R.color.kgreen))
                    activity.binding.statusText.text = activity.getString(R.string.your_profile_picture_has_been_updated)
                } catch (ignored: Exception) {
                }
                activity.binding.savePhotoButton.visibility = View.GONE
            } else if (body.code == "204") {
                ToastUtils.showMessage(activity, activity.getString(R.string.error_data_is_not_updated))
            } else if (body.code == "253") {
                ToastUtils.showMessage(activity, activity.getString(R.string.difficulty_acccount_api))
            } else if (body.code == "252") {
                ToastUtils.showMessage(activity, activity.getString(R.string.error_send_correct_params))
            } else if (body.code == "256") {
                AlertUtils.showAlert(activity, activity.getString(R.string.only_png_jpg_and_jpeg_files_are_allowed_to_upload_with_max_size_as_15mb))
            } else if (body.code == "415") {
                ToastUtils.showMessage(activity, activity.getString(R.string.error_unsupported_media_type))
            } else if (body.code == "281") {
                activity.fetchMaintenanceData()
            } else {
                // An unlisted body code shows the server's own message text.
                ToastUtils.showToast(activity.applicationContext, body.message)
            }
        } else if (response.code() == 502) {
            activity.fetchMaintenanceData()
        } else {
            // This is also reached by non-2xx statuses other than 502, such as 500, since their
            // body is null.
            ToastUtils.showToast(activity.applicationContext, activity.getString(R.string.failed_to_upload_profile_image))
        }
    }
}
