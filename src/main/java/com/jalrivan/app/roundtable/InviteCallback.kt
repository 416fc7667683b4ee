package com.jalrivan.app.roundtable

import android.view.View
import app.core.ResultListener
import com.jalrivan.app.R
import com.jalrivan.app.utils.ToastUtils

/**
 * Reply of round-table/v1/invite-visitors/ sent from InviteRTActivity, handled on the UI thread
 * like the invite-more screen's: the progress bar goes, 200 closes the screen, 253 reports that
 * the round table could not be created and any other code a round-table difficulty. On a network
 * error only the progress bar is hidden.
 */
class InviteCallback(private val activity: InviteRTActivity) : ResultListener {

    override fun onResult(resultCode: Int, response: String) {
        activity.runOnUiThread {
            activity.findViewById<View>(R.id.prgb_mediainvitevis).visibility = View.GONE
            when (resultCode) {
                200 -> activity.finish()
                253 -> ToastUtils.showToast(activity, activity.getString(R.string.error_failed_to_create_rt))
                else -> ToastUtils.showToast(activity, activity.getString(R.string.facing_difficulty_rt))
            }
        }
    }

    override fun onError(message: String) {
        activity.runOnUiThread {
            activity.findViewById<View>(R.id.prgb_mediainvitevis).visibility = View.GONE
        }
    }
}
