package app.friends

import com.google.android.material.button.MaterialButton
import com.jalrivan.app.R
import com.jalrivan.app.useronboarding.ForgotPasswordActivity
import dialog.DialogUtils
import locale.LanguageManager
import models.StatusResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgotPasswordResponseCallback(
    @JvmField val activity: ForgotPasswordActivity,
    @JvmField val successText: String,
    @JvmField val enteredText: String
) :
    Callback<StatusResponse> {
    override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
    }

    override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
        // The dialog is dismissed for every response, before the status is checked.
        DialogUtils.dismissDialog()
        if (response.b()) {
            val body = response.b
            // Only a body with code 200 updates the button, persists the language and sends the
            // OTP. Any other response only dismisses the dialog.
            if (body != null && body.code == 200) {
                (activity.findCachedView(R.id.language) as MaterialButton).text = successText
                LanguageManager.persistLanguage(
                    activity,
                    enteredText
                )
                activity.sendOtp(true)
            }
        }
    }
}
