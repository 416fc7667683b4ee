/*
 * Handles a Retrofit call that returns an ApiResponse for the activity. Both outcomes first
 * dismiss the shared dialog through AppUtils. A failure shows the throwable's message as a toast.
 * A successful response whose body code is 200 sets the language button's text to successText,
 * persists enteredText through LocaleHelper and sets the activity's isLocale flag.
 */
package app.friends

import android.widget.Toast
import com.google.android.material.button.MaterialButton
import com.jalrivan.app.R
import com.jalrivan.app.useronboarding.ForgotPasswordActivity
import app.util5.AppUtils
import app.locale.LocaleHelper
import model.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgotPasswordResponseCallback(
    @JvmField val activity: ForgotPasswordActivity,
    @JvmField val successText: String,
    @JvmField val enteredText: String
) :
    Callback<ApiResponse> {
    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        AppUtils.dismissDialog()
        // When the throwable has no localized message, the fixed fallback text is shown instead.
        Toast.makeText(activity, t.localizedMessage ?: "Request failed", Toast.LENGTH_SHORT).show()
    }

    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        AppUtils.dismissDialog()
        // isSuccessful only means an HTTP 2xx status; the body's own code field is checked
        // separately below.
        if (response.isSuccessful) {
            val body = response.body()
            // Only a body with code 200 updates the button, persists the language and marks the
            // locale changed. Any other response only dismisses the dialog.
            if (body != null && body.code == 200) {
                activity.findViewById<MaterialButton>(R.id.language).text = successText
                LocaleHelper.persistLanguage(
                    activity,
                    enteredText
                )
                activity.isLocale = true
            }
        }
    }
}
