package com.jalrivan.app.roundtable

import app.dispatch2.TaskRunnable
import com.jalrivan.app.R
import com.jalrivan.app.utils.ToastUtils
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
     * A request that fails (no connection, a timeout) is told by a toast, as the other round-table
     * calls tell theirs.
     */
    override fun onFailure(call: Call<ApiResponse?>, t: Throwable) {
        ToastUtils.showError(activity, activity.getString(R.string.facing_difficulty_rt))
    }
}
