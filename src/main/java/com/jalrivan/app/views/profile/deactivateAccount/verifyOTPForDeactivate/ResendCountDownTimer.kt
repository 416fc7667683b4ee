/*
 * Runs a 30 second resend countdown. Each one-second tick writes the shared counter into
 * txt_resend and then lowers it. On finish, it restores the resend label and sets the activity's
 * otpVerified to true.
 */
package com.jalrivan.app.views.profile.deactivateAccount.verifyOTPForDeactivate

import android.os.CountDownTimer
import android.widget.TextView
import com.jalrivan.app.R
import kotlin.jvm.internal.Ref

class ResendCountDownTimer(private val activity: VerifyOtpForDeactivateActivity,int:Ref.IntRef) : CountDownTimer(30000, 1000) {
    val i=int
    override fun onFinish() {
        activity.findViewById<TextView>(R.id.txt_resend).text = activity.getString(R.string.resend)
        activity.otpVerified =true
    }

    override fun onTick(millisUntilFinished: Long) {

        activity.findViewById<TextView>(R.id.txt_resend).text =  String.format(
            activity.getString(R.string.didn_t_receive_the_otp_resend_in_30_sec),""+i.element)

        // The counter is a Ref.IntRef owned by the caller. ResendOtpCallback starts it at 30, so
        // the label reads 30, 29 and so on.
        i.element--
    }

}
