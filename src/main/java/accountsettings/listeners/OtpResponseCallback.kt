/*
 * Handles the reply to an OTP verification request. Both outcomes hide the loading indicator. A
 * network failure shows an error toast on the UI thread, and any HTTP response, success or not,
 * goes to a type 0 DispatchRunnable with the email flag.
 */
package accountsettings.listeners

import com.jalrivan.app.R
import com.jalrivan.app.settings.accountsettings.AccountSettingsActivity
import com.jalrivan.app.utils.ToastUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import network.VerifyOtpResponse

class OtpResponseCallback(
    private val activity: AccountSettingsActivity,
    private val isEmail: Boolean
) : Callback<VerifyOtpResponse> {

    override fun onFailure(call: Call<VerifyOtpResponse>, t: Throwable) {
        activity.setLoadingIndicator(false)
        activity.runOnUiThread {
            ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api))
        }
    }

    override fun onResponse(call: Call<VerifyOtpResponse>, response: Response<VerifyOtpResponse>) {
        activity.setLoadingIndicator(false)
        activity.runOnUiThread(DispatchRunnable(0, activity, response, isEmail))
    }
}
