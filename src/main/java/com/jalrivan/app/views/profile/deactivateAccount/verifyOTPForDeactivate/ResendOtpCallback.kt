/*
 * Handles the resend-OTP response for the deactivate screen. A body with code 200 clears
 * activity.otpVerified and starts a fresh ResendCountDownTimer. Code 281, or an HTTP 502 with no
 * body, goes to fetchMaintenanceData. Other failures show an error toast.
 */
package com.jalrivan.app.views.profile.deactivateAccount.verifyOTPForDeactivate

import com.jalrivan.app.R
import com.jalrivan.app.utils.ToastUtils
import app.util5.AppUtils
import kotlin.jvm.internal.Ref
import model.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResendOtpCallback(private val activity: VerifyOtpForDeactivateActivity) :Callback<ApiResponse> {

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        ToastUtils.showError(activity, activity.getString(R.string.difficulty_acccount_api))
    }


    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        val otpResponse: ApiResponse? = response.body()
        if (otpResponse != null) {
            // The branch uses the code inside the body, not the HTTP status. The HTTP status is
            // only checked when the body is null.
            when (response.body()!!.code) {
                200 -> {
                    // It stays false while the countdown runs, and ResendCountDownTimer sets it
                    // back to true when the 30 seconds end.
                    activity.otpVerified =false

                    //start count down timer

                    var i: Ref.IntRef = Ref.IntRef()
                    // Each successful resend gets a new counter at 30, shared only with the timer
                    // started below.
                    i.element= 30
                    ResendCountDownTimer(activity,i).start()


                }
                253 -> {
                    ToastUtils.showToast(
                        activity,
                        activity.getString(R.string.difficulty_acccount_api)
                    )
                }
                281 -> {
                    activity.fetchMaintenanceData()
                }
                else -> {
                    // An unknown code with an empty message shows nothing and leaves the dialog as
                    // it is.
                    if (response.body()!!.message.isNotEmpty()) {
                        AppUtils.dismissDialog()
                        ToastUtils.showError(activity, response.body()!!.message)
                    }
                }
            }

        } else {
            if (response.code()==502){
                activity.fetchMaintenanceData()
            }else if (response.code()==429){
                ToastUtils.showError(activity, activity.getString(R.string.too_many_request))
            }else {
                ToastUtils.showError(
                    activity,
                    activity.getString(R.string.difficulty_acccount_api)
                )
            }
        }
    }
}
