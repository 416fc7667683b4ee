/*
 * Acts on the result of OTP verification on the verify screen. A 200 reply has its "data" field
 * saved to preferences under VERIFIED_DATA. Only when the screen type is forget_screen does it
 * also log the password-creation screen and move on to PasswordActivity, finishing the verify
 * screen. Codes 252 and 253 show error toasts, 502 and 281 fetch maintenance data, and other codes
 * do nothing.
 */
package app.friends

import android.content.Intent
import com.jalrivan.app.R
import com.jalrivan.app.useronboarding.PasswordActivity
import com.jalrivan.app.useronboarding.VerifyActivity
import com.jalrivan.app.utils.PrefsHelper
import org.json.JSONObject
import app.util3.Analytics
import com.jalrivan.app.utils.ToastUtils

class VerifyOtpResultRunnable(
    private val statusCode: Int,
    private val activity: VerifyActivity,
    private val apiResponse: String,
    private val isEmail: Boolean
) : Runnable {

    override fun run() {
        println(apiResponse)
        when (statusCode) {
            200 -> {
                val json = JSONObject(apiResponse)
                // getString throws if "data" is missing, so neither the preference write nor the
                // navigation happens.
                PrefsHelper.putString("VERIFIED_DATA", json.getString("data"))
                // Any other screen type saves the verified data but stays on the verify screen.
                if (activity.screenType == "forget_screen") {
                    Analytics.logScreen(
                        "Pwd_Create",
                        "Forgot Password"
                    ) // Log analytics event for password creation.
                    val intent = Intent(
                        activity, PasswordActivity::class.java
                    )
                    // These extras carry the forgot-password flow, the entered email or phone, and
                    // which of the two it is into PasswordActivity.
                    intent.putExtra("CLASS", "forget_screen")
                    intent.putExtra("ENTERED_TEXT", activity.enteredValue)
                    intent.putExtra("ISEMAIL", isEmail)
                    activity.startActivity(intent)
                    activity.finish()
                }
            }

            502 -> activity.fetchMaintenanceData()
            252 -> ToastUtils.show(
                activity,
                activity.getString(R.string.error_phone_email_otp_not_valid)
            )

            253 -> ToastUtils.show(
                activity,
                activity.getString(R.string.difficulty_acccount_api)
            )

            281 -> activity.fetchMaintenanceData()
        }
    }

}
