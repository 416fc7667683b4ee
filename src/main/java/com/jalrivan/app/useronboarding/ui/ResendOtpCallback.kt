/*
 * Handles the reply to a code resend started from VerifyOTPActivity, choosing the user's feedback
 * from the body's code field or, when there is no body, from the HTTP status.
 */
package com.jalrivan.app.useronboarding.ui

import model.ApiResponse

import com.jalrivan.app.R
import com.jalrivan.app.utils.ToastUtils
import app.util5.AppUtils
import kotlin.jvm.internal.Ref
import com.jalrivan.app.utils.AlertUtils as MessageUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResendOtpCallback(val activity: VerifyOTPActivity) :
    Callback<ApiResponse> {

    /**
     * A transport failure closes the AppUtils dialog and shows the generic account error.
     */
    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        AppUtils.dismissDialog()
        ToastUtils.showError(this.activity, this.activity.getString(R.string.difficulty_acccount_api))
    }

    override fun onResponse(
        call: Call<ApiResponse>,
        response: Response<ApiResponse>
    ) {
        // Retrofit leaves body() null for non-2xx replies, which sends control to the status
        // checks below.
        val resource: ApiResponse? = response.body()
        if (resource != null) {
            // Branches are tried in order, so a code other than 200, 253 or 281 that has an empty
            // message matches none and nothing is shown.
            when {
                // A successful resend clears isResendPending and restarts ResendCountDownTimer
                // with a new counter holding 30.
                resource.code == 200 -> {
                    this.activity.isResendPending = false
                    val remainingSeconds = Ref.IntRef()
                    remainingSeconds.element = 30
                    ResendCountDownTimer(this.activity, remainingSeconds).start()
                }
                resource.code == 253 -> {
                    MessageUtils.showMessage(
                        this.activity,
                        this.activity.getString(R.string.difficulty_acccount_api)
                    )
                }
                resource.code == 281 -> {
                    this.activity.fetchMaintenanceData()
                }
                // Only this branch and onFailure call dismissDialog in this class.
                resource.message.isNotEmpty() -> {
                    AppUtils.dismissDialog()
                    ToastUtils.showError(this.activity, resource.message)
                }
            }
        } else if (response.code() == 502) {
            this.activity.fetchMaintenanceData()
        } else {
            if(response.code() == 429) {
                ToastUtils.showError(activity, activity.getString(R.string.too_many_request))
            } else {
                ToastUtils.showError(this.activity, this.activity.getString(R.string.difficulty_acccount_api))
            }
        }
    }
}
