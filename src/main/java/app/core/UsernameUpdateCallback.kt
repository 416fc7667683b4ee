/*
 * Chains a username change into a profile edit. After a successful update it stores the username,
 * calls editProfile with a body of name plus device_info and a bearer token from "ACCESS_TOKEN",
 * and hands the result to EditProfileCallback. It also re-enables nextButton and tracks an "Update
 * Username" event.
 */
package app.core

import com.google.gson.JsonObject
import com.jalrivan.app.R
import com.jalrivan.app.WelcomeActivity
import com.jalrivan.app.api.login.ListResponse
import com.jalrivan.app.settings.accountsettings.AccountSettingsApis
import com.jalrivan.app.utils.PrefsHelper
import app.util5.AppUtils
import app.util3.AppHelper
import app.util3.Analytics
import com.jalrivan.app.utils.ToastUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles the username update response. On a successful response where a user was found,
 * stores the new username locally, posts a profile edit with it and logs analytics.
 */
class UsernameUpdateCallback(
    val activity: WelcomeActivity,
    val username: String,
    val accountSettingsApis: AccountSettingsApis
) : Callback<ListResponse> {

    override fun onFailure(call: Call<ListResponse>, t: Throwable) {
        AppUtils.dismissDialog()
        // When the throwable has no message, its toString() is shown instead.
        ToastUtils.showMessage(activity, t.message ?: t.toString())
    }

    /**
     * The dialog is dismissed for every status. Every successful status except 253 takes the update path.
     */
    override fun onResponse(call: Call<ListResponse>, response: Response<ListResponse>) {
        AppUtils.dismissDialog()
        if (!response.isSuccessful) {
            // Non-2xx statuses show the HTTP reason phrase and stop here.
            ToastUtils.showMessage(activity, response.message())
            return
        }
        when (response.code()) {
            // 253 here is the HTTP status, not a body code. It falls inside the 2xx range, so it
            // passes isSuccessful and is the one successful status that skips the update.
            253 -> ToastUtils.showMessage(activity, activity.getString(R.string.error_no_users_found))
            else -> {
                // The username is stored locally before editProfile is sent, so the local model
                // keeps it even if that later call fails.
                activity.userModel!!.username = username
                PrefsHelper.putObject("KEY_USER_MODEL", activity.userModel)
                val requestBody = JsonObject()
                requestBody.addProperty("name", username)
                requestBody.add("device_info", AppHelper.createDeviceInfo("UPDATE_PROFILE", false))
                accountSettingsApis.editProfile(
                    "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                    requestBody
                ).enqueue(EditProfileCallback(activity, username))
                // nextButton becomes usable at full opacity right away, without waiting for the
                // edit-profile response.
                activity.binding.nextButton.isEnabled = true
                activity.binding.nextButton.alpha = 1.0f
                val properties = HashMap<String, String>()
                // This reads back the model's username, which equals username after the assignment
                // above.
                properties["Username"] = activity.userModel!!.username
                properties["Component"] = "User"
                Analytics.trackEvent(properties, "Update Username", activity)
            }
        }
    }
}
