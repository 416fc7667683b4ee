/*
 * Handles the reply to a details change, such as the one DispatchRunnable sends after OTP
 * verification. On a successful HTTP reply it reads the body's status string. "200" applies the
 * pending value to the activity's user, disables the matching button, logs an event, and saves the
 * user and refresh flags to preferences; "253" and other statuses show toasts. An unsuccessful
 * reply shows nothing unless the code is 502, which starts the maintenance check.
 */
package accountsettings.listeners

import com.jalrivan.app.R
import com.jalrivan.app.settings.accountsettings.AccountSettingsActivity
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils as ToastHelper
import models.UpdateDetailsResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateDetailsCallback(
    private val activity: AccountSettingsActivity,
    private val type: String
) : Callback<UpdateDetailsResponse> {

    override fun onResponse(call: Call<UpdateDetailsResponse>, response: Response<UpdateDetailsResponse>) {
        activity.setLoadingIndicator(false)
        if (response.isSuccessful) {
            val body = response.body()
            when (body?.status) {
                "200" -> {
                    ToastHelper.showToast(activity, activity.getString(R.string.updated_successfully))
                    // type is matched as a literal string: "username" and "email" have their own
                    // branches, and any other string, such as "phone" from DispatchRunnable,
                    // updates the phone number.
                    when (type) {
                        "username" -> activity.user?.setUsername(activity.defaultValue)
                        "email" -> {
                            activity.user?.setEmail(activity.pendingEmail)
                            activity.getBinding().cancelButton.isEnabled = false
                            activity.getBinding().cancelButton.alpha = 0.5f

                            activity.trackEvent("Email", activity.user?.getEmail() ?: "", "Update Email")
                        }
                        else -> {
                            activity.user?.setPhoneNumber(activity.pendingPhone)
                            activity.getBinding().nextButton.isEnabled = false
                            activity.getBinding().nextButton.alpha = 0.5f

                            activity.trackEvent("PhoneNumber", activity.user?.getPhoneNumber() ?: "", "Update PhoneNumber")
                        }
                    }

                    // Saved after every "200" status, so the stored user model carries the change;
                    // both flags are set true whichever field changed.
                    PrefsHelper.putObject("KEY_USER_MODEL", activity.user)
                    PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)
                    PrefsHelper.putBoolean("isUserNameUpdated", true)
                }
                "253" -> {
                    ToastHelper.showToast(activity, activity.getString(R.string.difficulty_acccount_api))
                }
                else -> {
                    // body may be null here, e.g. a 2xx reply with no body, in which case the
                    // toast is given a null message.
                    ToastHelper.showToast(activity, body?.message)
                }
            }
        } else if (response.code() == 502) {
            activity.fetchMaintenanceData()
        }
    }

    override fun onFailure(call: Call<UpdateDetailsResponse>, t: Throwable) {
        activity.setLoadingIndicator(false)
        ToastHelper.showToast(activity, activity.getString(R.string.difficulty_acccount_api))
    }
}
