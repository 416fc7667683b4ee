package app.dispatch2

import android.content.Intent
import com.jalrivan.app.WelcomeActivity
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.useronboarding.PasswordActivity

/**
 * Runs on the UI thread once a password sign-up has its tokens and saved user
 * (SaveFirebaseTokenCallback, kind 29): like the end of the OTP sign-up, the welcome screen opens
 * with the register dialog on a fresh task and the password screen closes.
 */
class UserDispatch(
    private val activity: PasswordActivity,
    private val kind: Int,
    private val user: UserAccount
) : Runnable {
    override fun run() {
        val intent = Intent(activity, WelcomeActivity::class.java)
        intent.putExtra("show_register_dialog", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
        activity.finish()
    }
}
