/*
 * Handles the reply of a Retrofit call that returns user accounts for ReactivationAccountActivity.
 * On HTTP 200 the first account becomes the stored user: it is flagged as new and saved with its
 * token in PrefsHelper, then a success toast shows and the app restarts into DashboardActivity. A
 * body status code of 253 shows an error toast, HTTP 401 opens a PreLoginDialog, and network
 * failures are only logged.
 */
package app.reactivation

import android.util.Log
import com.jalrivan.app.R
import com.jalrivan.app.api.ApiResponse2
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.profile.reactivationAccount.ReactivationAccountActivity
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReactivationCallback2(private val activity: ReactivationAccountActivity) : Callback<ApiResponse2<List<UserAccount>>> {

    override fun onFailure(call: Call<ApiResponse2<List<UserAccount>>>, t: Throwable) {
        Log.d("throwable", t.toString())
    }

    override fun onResponse(call: Call<ApiResponse2<List<UserAccount>>>, response: Response<ApiResponse2<List<UserAccount>>>) {
        if (response.code() == 200) {
            val userResponse = response.body()
            // A body whose statusCode is 253 stops here with the error toast, even though HTTP was
            // 200, and nothing is saved.
            if (userResponse != null && userResponse.statusCode == 253) {
                ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api))
            } else {
                // Otherwise the first element of data is used as the user. A null body or missing
                // data shows an error toast instead.
                val isNewUser = userResponse?.data?.firstOrNull()
                if (isNewUser == null) {
                    ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api))
                    return
                }
                isNewUser.newUser = true
                PrefsHelper.putObject("KEY_USER_MODEL", isNewUser)
                PrefsHelper.putString("ACCESS_TOKEN", isNewUser.token)
                ToastUtils.showToast(activity, activity.getString(R.string.success_deactivated))
                PrefsHelper.putBoolean("IS_WITH_INVITE", true)
                // The activity is finished after starting the restart intent so it does not stay
                // on the back stack.
                activity.startActivity(
                    DashboardActivity.createRestartIntent(activity)
                )
                activity.finish()
            }
        } else {
            // Non-200 codes other than 401 are ignored without any message.
            if (response.code() == 401) {
                val dialogAuthError = PreLoginDialog(
                    activity, "401ErrorCode", false
                )
                dialogAuthError.show()
            }
        }
    }
}
