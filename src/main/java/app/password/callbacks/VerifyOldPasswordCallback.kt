/*
 * Handles the response to the old-password check. Code 200 opens NewChangePassword in change mode
 * with the entered current password and closes the verify screen. Code 281 or HTTP 502 runs the
 * maintenance check. Code 253 and other codes show error toasts. A successful response with a null
 * body does nothing.
 */
package app.password.callbacks

import model.ApiResponse

import android.content.Intent
import android.widget.EditText
import com.jalrivan.app.R
import com.jalrivan.app.settings.ChangePasswordNew.NewChangePassword
import com.jalrivan.app.settings.ChangePasswordNew.VerifyOldPassword
import com.jalrivan.app.utils.ToastUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VerifyOldPasswordCallback(private val screen: VerifyOldPassword) : Callback<ApiResponse> {
    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        // Success means a 2xx status. Any other status is routed by the 502 test below.
        if (response.isSuccessful) {
            val resp = response.body()
            if (resp != null) {
                if (resp.code == 200) {
                    val intentProfile1 = Intent(screen, NewChangePassword::class.java)
                    intentProfile1.putExtra("CHANGEPASSWORD", true)
                    // The old-password field text is trimmed and passed on, so the next screen
                    // receives the current password without stray spaces.
                    intentProfile1.putExtra(
                        "CURRENTPWD",
                        screen.findViewById<EditText>(R.id.et_old_password).getText().toString().trim())
                    screen.startActivity(intentProfile1)
                    // Finishing removes the verify screen, so going back from the new screen skips
                    // it.
                    screen.finish()
                } else if (resp.code == 281) {
                    screen.fetchMaintenanceData()
                } else if (resp.code == 253) {
                    ToastUtils.showError(
                        screen,
                        if (resp.message.equals("Please enter correct password to continue", true))
                            screen.getString(R.string.please_enter_the_correct_username_and_password_to_continue)
                        else
                            screen.getString(R.string.facing_difficulty_msg)
                    )
                } else {
                    ToastUtils.showError(
                        screen, resp.message ?: screen.getString(
                            R.string.facing_difficulty_msg
                        )
                    )
                }
            }
        } else if (response.code() == 502) {
            screen.fetchMaintenanceData()
        } else {
            ToastUtils.showError(
                screen, screen.getString(
                    R.string.facing_difficulty_msg
                )
            )
        }
    }

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        // Failures show a generic error for this request.
        ToastUtils.showError(screen, screen.getString(R.string.facing_difficulty_msg))
    }
}
