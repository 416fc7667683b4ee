/*
 * Receives the outcome of an engagement request on a scroll post. Both paths dismiss the progress
 * dialog first. A result code then goes to ScrollsResponseRunnable together with the row, action
 * and post, while an error becomes a toast; both run on the UI thread.
 */
package com.jalrivan.app.scrolls.activities

import app.core.ResultListener
import app.feed.EngagementType
import app.hashtag.PostData
import app.util5.AppUtils
import com.jalrivan.app.R
import com.jalrivan.app.utils.ToastUtils

class ScrollsResponseCallback(
    val activity: ScrollsActivity,
    val position: Int,
    val action: EngagementType,
    val model:PostData
) : ResultListener {
    override fun onResult(code: Int, response: String) {
        AppUtils.dismissDialog()
        // The adapter and views are touched only on the UI thread, so the work is posted with
        // runOnUiThread instead of running on the listener's calling thread.
        activity.runOnUiThread(
            ScrollsResponseRunnable(
                code = code,
                activity = activity,
                position = position,
                scrollsAction = action,
                model = model
            )
        )
    }

    override fun onError(errorMsg: String) {
        AppUtils.dismissDialog()
        // The follow's error listener passes an empty message: the generic one is shown then.
        activity.runOnUiThread {
            ToastUtils.showToast(activity, errorMsg.ifEmpty { activity.getString(R.string.something_went_wrong) })
        }
    }
}
