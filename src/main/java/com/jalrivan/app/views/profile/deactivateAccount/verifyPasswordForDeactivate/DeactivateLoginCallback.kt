package com.jalrivan.app.views.profile.deactivateAccount.verifyPasswordForDeactivate

import android.util.Log
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.api.ApiResponse2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.jalrivan.app.utils.ToastUtils

/**
 * Stores the guest account returned after password deactivation, then restarts at the dashboard
 * and closes this screen.
 */
class DeactivateLoginCallback(private val activity: VerifyPasswordForDeactivateActivity) :Callback<ApiResponse2<List<UserAccount>>> {
    override fun onFailure(call: Call<ApiResponse2<List<UserAccount>>>, t: Throwable) {
        // Logged, and the user is told the request could not be completed.
        Log.d("throwable", t.toString())
        ToastUtils.showToast(
            activity,
            activity.getString(R.string.difficulty_acccount_api)
        )
    }

    override fun onResponse(call: Call<ApiResponse2<List<UserAccount>>>, response: Response<ApiResponse2<List<UserAccount>>>) {

        if (response.code() == 200) {
            val loginModel = response.body()

            // A null body fails this check too and falls into the else.
            if (loginModel?.code == 253) {
                ToastUtils.showToast(
                    activity,
                    activity.getString(R.string.difficulty_acccount_api)
                )
            } else {
                // Only the first entry of data() is taken; with none, or no body, a null user
                // and token are stored.
                val userAccount: UserAccount? = loginModel?.data?.firstOrNull()
                userAccount?.isNewUser =true
                PrefsHelper.putObject("KEY_USER_MODEL", userAccount)
                PrefsHelper.putString("ACCESS_TOKEN", userAccount?.token)
                ToastUtils.showToast(
                    activity,
                    activity.getString(R.string.success_deactivated)
                )
                PrefsHelper.putBoolean("IS_WITH_INVITE", true)
                activity.startActivity(DashboardActivity.createRestartIntent(activity))

                activity.finish()
            }
        } else if (response.code() == 401) {
            // Other HTTP statuses show an error message.
            PreLoginDialog(activity, "401ErrorCode",false).show()
        } else {
            ToastUtils.showToast(
                activity,
                activity.getString(R.string.difficulty_acccount_api)
            )
        }
    }

}
