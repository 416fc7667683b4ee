package com.jalrivan.app.roundtable

import app.dispatch2.TaskRunnable
import model.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ListRTResponseCallback(private val activity: ListRTDetailsActivity) : Callback<ApiResponse?>
{
    override fun onResponse(call: Call<ApiResponse?>, response: Response<ApiResponse?>)
    {
        // The response is handed to the UI thread through TaskRunnable rather than handled on the
        // callback thread.
        activity.runOnUiThread(TaskRunnable(response, 22, activity))
    }

    /**
     * Failures reach no handler, so the activity gets no update for a failed request.
     */
    override fun onFailure(call: Call<ApiResponse?>, t: Throwable) {}
}
