/*
 * Runs on the UI thread and routes on the status code from a request. Code 200 opens
 * VerifyActivity with the entered text, the isEmail flag and two fixed tags, then finishes the
 * current screen. Codes 281 or 502 trigger maintenance data fetching. Codes 252 and 253 show
 * toasts, and any other code does nothing.
 */
package app.friends

import android.content.Intent
import com.jalrivan.app.R
import com.jalrivan.app.useronboarding.ForgotPasswordActivity
import com.jalrivan.app.useronboarding.VerifyActivity
import com.jalrivan.app.utils.ToastUtils

class ForgotPasswordResultTask(
    @JvmField val response: String,
    @JvmField val code: Int,
    @JvmField val activity: ForgotPasswordActivity,
    @JvmField val enteredText: String,
    @JvmField val isEmail: Boolean
) :
    Runnable {
    override fun run() {
        val message: String = response
        val target = activity
        val text: String = enteredText
        // The raw response goes to standard output; it is not otherwise used.
        System.out.println(message)
        val status = code
        val email: Boolean = isEmail
        if (status != 200) {
            if (status == 281 || status == 502) {
                target.fetchMaintenanceData()
            } else if (status != 252) {
                if (status == 253) {
                    ToastUtils.showToast(target, target.getString(R.string.difficulty_acccount_api))
                }
            } else {
                // For 252 the message depends on isEmail: true shows error_send_correct_params,
                // false shows error_invalid_type.
                ToastUtils.showToast(
                    target,
                    target.getString(if (!email) R.string.error_invalid_type else R.string.error_send_correct_params)
                )
            }
        } else {
            val intent = Intent(target, VerifyActivity::class.java)
            intent.putExtra("ENTERED_TEXT", text)
            intent.putExtra("ISEMAIL", email)
            intent.putExtra("CLASS", "forget_screen")
            intent.putExtra("rtype", "password")
            target.startActivity(intent)
            // finish() runs after startActivity, so the verify screen replaces this one instead of
            // stacking on top of it.
            target.finish()
        }
    }
}
