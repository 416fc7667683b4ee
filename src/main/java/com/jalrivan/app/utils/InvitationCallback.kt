/*
 * Closes the progress dialog and reports the result of a StatusResponse call. A body status of 200
 * runs the optional custom action and toasts the server message. A 253 or 255 shows a fixed
 * message, and every other outcome, including failure, shows a generic difficulty message.
 */
package com.jalrivan.app.utils

import android.content.Context
import com.jalrivan.app.R
import conference.StatusResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util5.AppUtils

class InvitationCallback(
    private val activity: Context,
    private val custom: (() -> Unit)?
) : Callback<StatusResponse> {
    override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
        AppUtils.dismissDialog()
        if (response.isSuccessful) {
            val body = response.body()
            // This is only reached for 2xx replies. Here 200 and 255 come from the body status,
            // while 253 is read from the HTTP code.
            if (body != null && body.status == 200) {
                AppUtils.dismissDialog()
                // The caller's action, if any, runs before the toast.
                custom?.invoke()
                ToastUtils.showToastWithCallback(activity, "${body.message}", NoOpAction)
            } else if (response.code() == 253) {
                ToastUtils.showToast(
                    activity,
                    activity
                        .getString(R.string.you_have_already_requested_access_to_rt)
                )
            } else if (body != null && body.status == 255) {
                ToastUtils.showToast(
                    activity,
                    activity.getString(R.string.could_not_send_request_for_invitation)
                )
            } else {
                ToastUtils.showToastWithCallback(
                    activity,
                    activity
                        .getString(R.string.facing_difficulty_rt),NoOpAction)
            }
        } else {
            // Non-2xx replies get the same generic message as transport failures, with a no-op
            // callback.
            ToastUtils.showToastWithCallback(
                activity,
                activity.getString( R.string.facing_difficulty_rt),NoOpAction)
        }
    }

    override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
        AppUtils.dismissDialog()
        ToastUtils.showToastWithCallback(
            activity,
            activity.getString(R.string.facing_difficulty_rt),NoOpAction)
    }
}
