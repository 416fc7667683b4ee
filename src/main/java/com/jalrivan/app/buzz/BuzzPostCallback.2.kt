package com.jalrivan.app.buzz

import android.widget.Button
import com.jalrivan.app.R
import app.dispatch2.TaskRunnable
import network.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BuzzPostCallback(private val activity: BuzzActivity) : Callback<ApiResponse<Any?>> {

    /**
     * Makes the post button clickable again after a failed request.
     */
    override fun onFailure(call: Call<ApiResponse<Any?>>, t: Throwable) {
        (activity.findCachedViewById(R.id.btn_post) as Button).isClickable = true
    }

    override fun onResponse(call: Call<ApiResponse<Any?>>, response: Response<ApiResponse<Any?>>) {
        // Retrofit may deliver this callback off the UI thread, so the response is handed over as
        // TaskRunnable code 19.
        activity.runOnUiThread(TaskRunnable(response, 19, activity))
    }
}
