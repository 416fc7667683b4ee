/*
 * Receives the result of an invitees page request. It hands the result, with the page's skip and
 * limit, to a runnable on the activity's UI thread. On error it re-enables auto loading and hides
 * the progress bar.
 */
package com.jalrivan.app.roundtable

import android.view.View
import com.jalrivan.app.R
import app.core.ResultListener

class InviteesCallback(
    private val activity: InviteesListActivity,
    val skip: String,
    val limit: String,
) : ResultListener {
    override fun onResult(resultCode: Int, result: String?) {
        // The result is asserted non-null, so a null result throws here instead of reaching the
        // runnable.
        this.activity!!.runOnUiThread(
            ResponseRunnable(
                resultCode,
                activity,
                result!!,skip,limit
            )
        )
    }

    override fun onError(errorMessage: String?) {
        // The page was not loaded, so scrolling may ask for it again.
        activity.autoLoad = true
        activity.findCachedView(R.id.progressBarInvitees)!!.visibility = View.GONE
    }
}
