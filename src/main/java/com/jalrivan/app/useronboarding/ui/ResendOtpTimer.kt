package com.jalrivan.app.useronboarding.ui

import android.os.CountDownTimer
import com.jalrivan.app.R
import kotlin.jvm.internal.Ref

/**
 * Runs for 30 seconds in 1-second ticks on the resend label. Each tick shows remainingSeconds
 * before decrementing it; at the end the label offers a resend again and timerFlag is set.
 */
internal class ResendOtpTimer(
    private val activity: VerifyOTPOrPasswordActivity,
    private val remainingSeconds: Ref.IntRef
) : CountDownTimer(30000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        activity.resend_otp.text =
            activity.getString(R.string.otp_waiting_time, remainingSeconds.element)
        remainingSeconds.element--
    }

    override fun onFinish() {
        activity.resend_otp.text = activity.getString(R.string.resend)
        activity.timerFlag = true
    }
}
