/*
 * Receives the outcome of the follow request for a PostProfileSuggestionsCell. Success is handed
 * to a ResponseHandler on the UI thread, and failure closes the progress dialog and shows a toast.
 */
package com.jalrivan.app.views.dynamicViews

import android.widget.Toast
import app.core.ResultListener
import com.jalrivan.app.R
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.roundtable.activities.ResponseHandler
import app.util5.AppUtils

class FollowApiCallback(val owner: PostProfileSuggestionsCell) : ResultListener {
    override fun onResult(statusCode: Int, response: String) {
        // With no context the cell is detached and the result is dropped; a context that is not a
        // DashboardActivity throws.
        val context = owner.context ?: return
        (context as DashboardActivity).runOnUiThread(
            ResponseHandler(
                statusCode,
                owner,
                response,
                2
            )
        )
    }

    override fun onError(errorMsg: String) {
        AppUtils.dismissDialog()
        val context = owner.context
        Toast.makeText(
            context,
            context?.getString(R.string.difficulty_acccount_api), Toast.LENGTH_SHORT
        ).show()
    }
}
