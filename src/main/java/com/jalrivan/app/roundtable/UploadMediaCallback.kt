/*
 * Handles the reply to a media upload, always dismissing the progress dialog first. A body status
 * of 200 or 201 merges the screen's logo URLs and video URIs into the shared draft JSON and opens
 * the details screen. Any other result shows a toast.
 */
package com.jalrivan.app.roundtable

import android.content.Intent
import com.jalrivan.app.R
import app.core.AppState
import app.util5.AppUtils
import media.UploadMediaResponse
import retrofit2.Call
import timber.log.Timber
import retrofit2.Callback
import retrofit2.Response
import com.jalrivan.app.utils.ToastUtils

class UploadMediaCallback(private val activity: UploadMediaRTActivity) : Callback<UploadMediaResponse> {
    override fun onResponse(call: Call<UploadMediaResponse>, response: Response<UploadMediaResponse>) {
        AppUtils.dismissDialog()
        // The status is read from the body, not the HTTP code, so a missing body counts as a
        // failure and gets the generic message.
        if (response.body()?.statusCode == 200 || response.body()?.statusCode == 201) {
            val intent = Intent(activity, DetailsRTActivity::class.java)
            intent.putExtra("jobjsend", activity.jobjSend.toString())
            for ((key, value) in activity.logoUrls) {
                AppState.draftJson.put(key, value)
            }
            for ((key, value) in activity.videoUris) {
                AppState.draftJson.put(key, value)
            }
            // The merged draft and edit action are passed only when editing, while jobjsend is
            // always passed.
            if (activity.editAction.isNotEmpty()) {
                intent.putExtra("jsoneditobj", AppState.draftJson.toString())
                intent.putExtra("editApicall", activity.editAction)
            }
            activity.startActivity(intent)
        } else {
            when (response.body()?.statusCode) {
                // A 256 gets a message about invalid files or size limits; any other code gets the
                // generic message.
                256 -> ToastUtils.showToast(activity, activity.getString(R.string.kindly_provide_the_valid_files_with_proper_size_limit))
                else -> ToastUtils.showToast(activity, activity.getString(R.string.facing_difficulty_rt))
            }
        }
    }

    override fun onFailure(call: Call<UploadMediaResponse>, t: Throwable) {
        AppUtils.dismissDialog()
        Timber.e(t.localizedMessage)
        ToastUtils.showToast(activity, activity.getString(R.string.facing_difficulty_rt))
    }
}
