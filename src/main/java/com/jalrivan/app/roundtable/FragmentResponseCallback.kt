/*
 * Forwards a result to the bottom sheet's host activity by posting a DeferredTask with the code,
 * response, sheet and a fixed version string onto the UI thread. If the sheet has no activity, the
 * result is dropped. Errors are ignored.
 */
package com.jalrivan.app.roundtable

import app.core.ResultListener
import app.bridge.DeferredTask

class FragmentResponseCallback(private val target: AcceptRejectBottomSheet) : ResultListener {
    override fun onResult(resultCode: Int, response: String) {
        val activityObj = target.activity
        if (activityObj != null) {
            activityObj.runOnUiThread(DeferredTask(resultCode, response, target ,version))
        }
    }
    private val version = "10"

    override fun onError(message: String) {
    }
}
