/*
 * Handles the reply to a request that sends an OTP for a new email or phone number. Both outcomes
 * hide the loading indicator. A network failure shows an error toast on the UI thread, and any
 * HTTP response goes to a ResponseRunnable with the email flag and entered value.
 */
package accountsettings.listeners

import com.jalrivan.app.R
import com.jalrivan.app.settings.accountsettings.AccountSettingsActivity
import com.jalrivan.app.utils.ToastUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import network.SendOtpResponse

class ChangeDetailsCallback(
    private val activity: AccountSettingsActivity,
    private val isEmail: Boolean,
    private val enteredValue: String
) : Callback<SendOtpResponse> {

    override fun onFailure(call: Call<SendOtpResponse>, t: Throwable) {
        activity.setLoadingIndicator(false)
        activity.runOnUiThread {
            ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api))
        }
    }

    override fun onResponse(call: Call<SendOtpResponse>, response: Response<SendOtpResponse>) {
        activity.setLoadingIndicator(false)
        activity.runOnUiThread(ResponseRunnable(response, activity, isEmail, enteredValue))
    }
}
