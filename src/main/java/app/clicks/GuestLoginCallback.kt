/*
 * Handles the reply to the guest sign-in request sent during logout. A 200 reply either reports an
 * account error or stores the returned account and token, switches the language preference and
 * restarts the dashboard; a 401 opens the pre-login dialog.
 */
package app.clicks

import app.locale.LocaleHelper
import android.content.Context
import com.jalrivan.app.api.ApiResponse2
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.R
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.settings.SettingsMenuActivityNew
import com.jalrivan.app.utils.PrefsHelper
import log.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.jalrivan.app.utils.ToastUtils

class GuestLoginCallback(val activity: SettingsMenuActivityNew) : Callback<ApiResponse2<List<UserAccount>>> {

    override fun onFailure(call: Call<ApiResponse2<List<UserAccount>>>, t: Throwable) {
        // Failures are only logged; the screen stays as it is and the user gets no message.
        Logger.d("${t.toString()}")
    }

    override fun onResponse(call: Call<ApiResponse2<List<UserAccount>>>, response: Response<ApiResponse2<List<UserAccount>>>) {
        // Status codes other than 200 and 401 are ignored.
        when (response.code()) {
            200 -> {
                val apiResponse = response.body()
                // Code 253 in the body marks an account error; any other 200 body, including a
                // missing one, goes to the sign-in branch.
                if (apiResponse != null && apiResponse.getCode() == 253) {
                    ToastUtils.showMessage(activity, activity.getString(R.string.difficulty_acccount_api))
                } else {
                    // Only the first account in data is used, and it is marked newUser before it
                    // is stored.
                    val user = apiResponse?.data?.firstOrNull()
                    user?.newUser = true
                    PrefsHelper.putObject("KEY_USER_MODEL", user)
                    PrefsHelper.putString("ACCESS_TOKEN", user?.token)
                    PrefsHelper.putBoolean("IS_WITH_INVITE", true)
                    val editor = android.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    // The language is set to English before isLocale is cleared, so the restarted
                    // dashboard opens in that locale.
                    editor.putString("Locale.Helper.Selected.Language", "en")
                    editor.apply()
                    activity.isLocale = false
                    activity.startActivity(DashboardActivity.createRestartIntent(activity))
                    activity.finish()
                }
            }
            401 -> {
                PreLoginDialog(activity, "401ErrorCode", false).show()
            }
        }
    }
}
