/*
 * Handles the reply to an OTP request from VerifyOTPOrPasswordActivity. On status 200 it clears
 * timerFlag and runs a 30-second countdown on the resend_otp label. When the countdown ends, it
 * restores the resend text and sets timerFlag back to true. Other statuses and missing bodies show
 * a toast or load maintenance data.
 */
package com.jalrivan.app.useronboarding.ui

import model.ApiResponse

import android.os.CountDownTimer
import android.widget.TextView
import com.jalrivan.app.R
import com.jalrivan.app.utils.ToastUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class VerifyOtpCallback(
    private val activity: VerifyOTPOrPasswordActivity
) : Callback<ApiResponse> {

    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        val body = response.body()
        if (body != null) {
            when {
                body.statusCode == 200 -> {
                    // timerFlag stays false for the whole countdown and becomes true only in
                    // onFinish.
                    activity.timerFlag = false
                    // Seconds left before the OTP can be resent
                    val time = intArrayOf(30)
                    // The countdown lasts 30000 ms with 1000 ms ticks. time[0]-- passes the
                    // current value and then lowers it, so the first tick shows 30 and the next
                    // shows 29.
                    object : CountDownTimer(30000, 1000) {
                        // Once the countdown finishes, the label switches back to the resend text.
                        override fun onFinish() {
                            activity.findViewById<TextView>(R.id.resend_otp)
                                .text = activity.getString(R.string.resend)
                            activity.timerFlag = true
                        }

                        override fun onTick(ms: Long) {
                            activity.findViewById<TextView>(R.id.resend_otp)
                                .text = activity.getString(R.string.otp_waiting_time, time[0]--)
                        }
                    }.start()
                }
                // Status 253 shows the generic account-difficulty message.
                body.statusCode == 253 -> {
                    com.jalrivan.app.utils.ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api))
                }
                body.statusCode == 281 -> {
                    activity.fetchMaintenanceData()
                }
                body.message.isNotEmpty() -> {
                    ToastUtils.showToast(activity, body.message)
                }
            }
        } else {
            // Without a body, 502 loads maintenance data, 429 shows the too-many-requests message
            // and any other code shows the account-difficulty message.
            when {
                response.code() == 502 -> activity.fetchMaintenanceData()
                response.code() == 429 -> {
                    ToastUtils.showToast(activity, activity.getString(R.string.too_many_request))
                }
                else -> {
                    ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api))
                }
            }
        }
    }

    /**
     * A transport failure shows the same message as an unmatched HTTP code with no body.
     */
    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api))
    }
}
