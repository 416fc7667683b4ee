package com.jalrivan.app.report

import errors.ErrorCallback
import org.json.JSONObject
import app.follow2.AuthJsonRequestNo204
import responses.JsonCallback
import app.util5.AppUtils

/**
 * Sends an unfollow request for the reported content's handle. The name is only passed on to the
 * listener.
 */
class UnfollowUserAction(private val activity: ReportActionActivity, private val name: String): ()->Unit {
    override fun invoke() {
        AppUtils.showProgressDialog(activity,false)
        val jsonObject = JSONObject()
        val rt = activity.mReportContentModel
        jsonObject.put("handle", rt.contentUsername)
        jsonObject.put("type", "unfollow")
        // The listener dismisses the progress dialog opened above once a result arrives.
        val listener = ActionResponseListener(activity, name)
        val requestQueue = v5.j_2.a(activity)
        val jsonRequest = AuthJsonRequestNo204(jsonObject, listener,
            "https://useronboarding.example/" + "user/follow-friends/",
            JsonCallback(14),
            ErrorCallback(listener, 3)
        )
        jsonRequest.I = u5.d_2(120000)
        requestQueue.a(jsonRequest)
    }
}
