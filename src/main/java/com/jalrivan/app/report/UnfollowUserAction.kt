/*
 * Sends an unfollow request for the reported content's author through a new Volley queue. A
 * progress dialog stays up until ActionResponseListener dismisses it on a reply or an error.
 */
package com.jalrivan.app.report

import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import org.json.JSONObject
import app.follow2.AuthJsonRequestNo204
import app.util5.AppUtils

class UnfollowUserAction(private val activity: ReportActionActivity, private val name: String): ()->Unit {
    override fun invoke() {
        AppUtils.showProgressDialog(activity,false)
        val jsonObject = JSONObject()
        val rt = activity.mReportContentModel
        jsonObject.put("handle", rt.contentUsername)
        jsonObject.put("type", "unfollow")
        val listener = ActionResponseListener(activity, name)
        // A new queue is made on each call and stopped once its single request finishes, so no
        // queue is left running.
        val requestQueue = Volley.newRequestQueue(activity)
        val jsonRequest = AuthJsonRequestNo204(jsonObject, listener,
            "https://useronboarding.example/" + "user/follow-friends/",
            // The reply reaches the listener from parseNetworkResponse; errors are passed on to it.
            { },
            { error -> listener.onError(error.toString()) }
        )
        // Volley waits up to 120000 ms for the first attempt and uses the default retry count and
        // backoff.
        jsonRequest.retryPolicy = DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        requestQueue.addRequestFinishedListener(RequestQueue.RequestFinishedListener<Any> { requestQueue.stop() })
        requestQueue.add(jsonRequest)
    }
}
