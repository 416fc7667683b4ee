package com.jalrivan.app.views.snippet

import app.core.ResultListener
import com.jalrivan.app.api.Post
import com.jalrivan.app.roundtable.FollowResultRunnable
import app.util5.AppUtils
import com.jalrivan.app.R
import com.jalrivan.app.utils.ToastUtils

/**
 * Dismisses the progress dialog, then hands the result to FollowResultRunnable on the UI thread.
 * Errors dismiss the progress dialog and show the generic request error.
 */
class SnippetResponseCallback(
    private val activity: SnippetActivity,
    private val position: Int,
    private val action: SnippetAction,
    private val snippet: Post
) : ResultListener {

    override fun onResult(message: Int, response: String) {
        AppUtils.dismissDialog()

        activity.runOnUiThread (FollowResultRunnable(message, activity, position, action, snippet, 1))
    }

    override fun onError(errorMsg: String) {
        AppUtils.dismissDialog()
        ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api))
    }
}
