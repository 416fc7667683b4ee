/*
 * Finishes a report submission. Any response, whatever its status code, logs a Report event for
 * the content and opens ReportActionActivity with the same content model, while a failure does
 * nothing.
 */
package com.jalrivan.app.report

import android.content.Intent
import model.ApiResponse
import app.util3.Analytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReportPostCallback(private val activity: ReportPostDescriptionActivity) : Callback<ApiResponse?> {
    override fun onFailure(call: Call<ApiResponse?>, t: Throwable) {
    }

    override fun onResponse(call: Call<ApiResponse?>, response: Response<ApiResponse?>) {
        val rt = activity.reportContentModel
        Analytics.track(rt.contentId,rt.contentUsername, "Report", activity, rt.contentName)
        activity.startActivity(
            Intent(activity, ReportActionActivity::class.java)
                .putExtra("EXTRA_POST_RT", activity.reportContentModel)
        )
    }
}
