package com.jalrivan.app.roundtable

import android.view.View
import com.jalrivan.app.R
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.utils.AlertUtils
import com.jalrivan.app.utils.ToastUtils
import model.StatusResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reply to the details screen's delete request (its confirm sheet, MultiActionClickListener kind
 * 9), handled as DetailsRTActivity.deleteRoundTable does: status 200 opens the dashboard, 253 and
 * 255 show the account alert, any other status or a failure shows the message; the progress bar
 * the request showed is hidden.
 */
class DeleteRTCallback(private val activity: ListRTDetailsActivity) : Callback<StatusResponse> {

    override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
        activity.findViewById<View>(R.id.prgb_mediartconfirm).visibility = View.GONE
        val body = response.body()
        when {
            !response.isSuccessful -> ToastUtils.showError(activity, response.message())
            body?.getStatus() == 200 -> activity.startActivity(DashboardActivity.newIntent(activity))
            body?.getStatus() == 253 || body?.getStatus() == 255 ->
                AlertUtils.showAlert(activity, activity.getString(R.string.difficulty_acccount_api))
            else -> ToastUtils.showError(activity, body?.getMessage())
        }
    }

    override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
        activity.findViewById<View>(R.id.prgb_mediartconfirm).visibility = View.GONE
        ToastUtils.showError(activity, activity.getString(R.string.facing_difficulty_rt))
    }
}
