/*
 * Counts down 30 seconds in 1-second ticks and shows a shared seconds counter in the resend label.
 * When it finishes, it restores the resend text and marks a resend as possible on the activity.
 */
package com.jalrivan.app.useronboarding.ui

import android.os.CountDownTimer
import android.widget.TextView
import com.jalrivan.app.R
import kotlin.jvm.internal.Ref

internal class ResendCountDownTimer(
    private val activity: VerifyOTPActivity,
    private val remainingSeconds: Ref.IntRef
) :
    CountDownTimer(30000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        activity.findViewById<TextView>(R.id.txt_resend).text =
            activity.getString(R.string.otp_waiting_time, remainingSeconds.element)
        // The value is shown before it drops, so an IntRef starting at 30 reads 30 on the first
        // tick.
        remainingSeconds.element--

    }

    override fun onFinish() {
        activity.findViewById<TextView>(R.id.txt_resend).text =
            activity.getString(R.string.resend)
        activity.isResendPending = true
    }
}
