package com.jalrivan.app.roundtable

import android.view.View
import android.widget.Button
import com.jalrivan.app.R
import com.jalrivan.app.utils.ToastUtils
import conference.StatusResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reply of the set-reminder call (isReminder true) or of the access request (false) sent from
 * ListRTDetailsActivity. Body status 200 marks the button as done and shows the server's message;
 * 255 on an access request means the request could not be sent; anything else is reported as a
 * round-table difficulty. The progress bar is hidden in every case.
 */
class AccessRequestCallback(
    private val isReminder: Boolean,
    private val activity: ListRTDetailsActivity
) : Callback<StatusResponse> {

    override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
        activity.findViewById<View>(R.id.prgb_mediartconfirm).visibility = View.GONE
        val body = response.body()
        if (response.isSuccessful && body != null && body.status == 200) {
            if (isReminder) {
                val button = activity.findViewById<Button>(R.id.button)
                button.text = activity.getString(R.string.reminder_set)
                button.isEnabled = false
                button.alpha = 0.5f
            } else {
                val button = activity.findViewById<Button>(R.id.buttonrequestaccess)
                button.text = activity.getString(R.string.request_sent)
                button.isEnabled = false
            }
            ToastUtils.showToast(activity, body.message)
        } else if (response.isSuccessful && body != null && body.status == 255 && !isReminder) {
            ToastUtils.showToast(activity, activity.getString(R.string.could_not_send_request_for_invitation))
        } else {
            ToastUtils.showToast(activity, activity.getString(R.string.facing_difficulty_rt))
        }
    }

    override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
        activity.findViewById<View>(R.id.prgb_mediartconfirm).visibility = View.GONE
        ToastUtils.showToast(activity, activity.getString(R.string.facing_difficulty_rt))
    }
}
