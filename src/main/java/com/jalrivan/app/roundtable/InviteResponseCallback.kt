/*
 * Hands a check-user result code to the UI thread as an InviteResultRunnable of kind 0. On error
 * it only hides the invite progress bar.
 */
package com.jalrivan.app.roundtable

import android.view.View
import com.jalrivan.app.R
import app.core.ResultListener

class InviteResponseCallback(private val activity: SearchInviteMoreActivity) : ResultListener {
    override fun onResult(resultCode: Int, response: String) {
        activity.runOnUiThread(InviteResultRunnable(resultCode, 0, activity))
    }

    override fun onError(message: String) {
        activity.findViewById<View>(R.id.prgb_mediainvitevis)
            .visibility = View.GONE
    }
}
