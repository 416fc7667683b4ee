/*
 * Handles the server reply to a snippet delete request and first dismisses the progress dialog.
 * When the body code is 200, it removes the item at the stored position from the activity's
 * adapter list, detaches the attached player and notifies the adapter. Other known codes, and
 * network failures, only show a toast.
 */
package com.jalrivan.app.views.snippet

import com.google.gson.JsonObject
import com.jalrivan.app.R
import app.util5.AppUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.jalrivan.app.utils.ToastUtils

class DeleteSnippetCallback(
    val activity: SnippetActivity,
    val position: Int
) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        AppUtils.dismissDialog()

        // If the response is not successful, or the code is not one listed below, only the dialog
        // is dismissed and no message is shown.
        if (response.isSuccessful) {
            val root = response.body()
            // A missing body or a missing code field becomes 0, which matches no branch.
            when (root?.get("code")?.asInt ?: 0) {
                200 -> {
                    ToastUtils.showToast(activity, activity.getString(R.string.snipit_deleted))
                    
                    val adapter = activity.adapter
                    val snippets = adapter.snippets
                    // The list is changed before notifyItemRemoved so the adapter's count already
                    // leaves out the item. The position must still be in range, or removeAt
                    // throws.
                    snippets.removeAt(position)
                    
                    // Stop and detach the player of the currently attached item
                    adapter.attachedHolder?.player?.release()
                    adapter.attachedHolder?.playerView?.player = null
                    adapter.attachedHolder?.player?.playWhenReady = false
                    adapter.attachedHolder?.playerView?.player = null
                    
                    adapter.notifyItemRemoved(position)
                }
                253 -> ToastUtils.showToast(activity, activity.getString(R.string.failed_to_perform_the_action))
                255 -> {
                    ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api))
                }
            }
        }
    }


    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        AppUtils.dismissDialog()
        ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api))
    }
}
