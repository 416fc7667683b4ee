/*
 * Completes the splash screen's retry login. On a reply with at least one account, it stores the
 * first account's walkthrough values, refresh and access tokens, user model and expert flag in
 * PrefsHelper. It then saves the account with the given password in the local user table and
 * restarts into the dashboard. A reply with no accounts opens LoginActivity; a network failure
 * only shows a toast, and a null body does nothing.
 */
package com.jalrivan.app.useronboarding.ui

import com.jalrivan.app.api.ApiResponse2

import android.content.Intent
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.utils.PrefsHelper
import app.core.AppState
import app.storage.UserEntity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.jalrivan.app.utils.ToastUtils

class SplashAccountCallback(
    private val activity: JalrivanSplashActivity,
    private val password: String
) : Callback<ApiResponse2<List<UserAccount>>> {

    override fun onResponse(call: Call<ApiResponse2<List<UserAccount>>>, response: Response<ApiResponse2<List<UserAccount>>>) {
        with(activity) {
            val body = response.body()
            if (body != null) {
                if (body.accounts?.isNotEmpty() == true) {
                    val user: UserAccount = body.accounts!![0]
                    // An account without productWalkthrough throws here before any write. One
                    // without refresh throws at the AppState line, after the walkthrough values
                    // are already stored.
                    PrefsHelper.putBoolean(
                        "KEY_IS_INTERESTED",
                        user.productWalkthrough!!.isInterested.toBoolean()
                    )
                    val step = user.productWalkthrough!!.walkthroughStep
                    // putInt takes the value first and the key second, the reverse of putString
                    // and putBoolean.
                    PrefsHelper.putInt(step.toInt(), "KEY_WALKTHROUGH_STEP")

                    val currentAppVersion =
                        AppState.configValue
                    // The refresh token is kept in memory in AppState and also persisted under
                    // REFRESH_TOKEN.
                    AppState.refreshToken = user.refresh!!
                    PrefsHelper.putString(
                        "REFRESH_TOKEN",
                        AppState.refreshToken
                    )
                    PrefsHelper.putString("ACCESS_TOKEN", user.access)
                    PrefsHelper.putObject("KEY_USER_MODEL", user)
                    val userEntity = UserEntity()
                    userEntity.userId= user.id
                    userEntity.username=user.username
                    // The password is the one this callback was built with, so a later 401 on the
                    // splash can log in again with it.
                    userEntity.password=password
                    JalrivanApplication.getInstance().database.userDao().insertUser(userEntity)
                    PrefsHelper.putBoolean("IS_WITH_INVITE", true)
                    PrefsHelper.putInt(user.expertFlag, "IsExpertJalrivan")
                    startActivity(DashboardActivity.createRestartIntent(this))
                } else {
                    // The stored password was refused (e.g. changed on another device): log in again
                    ToastUtils.showToast(this, getString(R.string.session_expired))
                    startActivity(Intent(this, LoginActivity::class.java))
                }
            }
        }

    }

    override fun onFailure(call: Call<ApiResponse2<List<UserAccount>>>, t: Throwable) {
        with(activity) {
            ToastUtils.showToast(this, this.getString(R.string.difficulty_acccount_api))
        }
    }
}
