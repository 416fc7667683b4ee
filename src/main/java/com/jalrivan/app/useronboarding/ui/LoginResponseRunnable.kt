/*
 * Runs on the splash activity's UI thread and acts on a login reply code. 200 saves the access
 * token from the JSON body and routes onward. 401 retries a password login with credentials kept
 * in the local user table, handing the reply to SplashAccountCallback, or opens LoginActivity when
 * none are kept. 281 and 502 request maintenance data through SplashLoginCallback. Any other code
 * routes onward as after success, without saving a token.
 */
package com.jalrivan.app.useronboarding.ui

import android.content.Intent
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.useronboarding.useronboardig.UserEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import app.util3.AppHelper
import app.util.SpecialEffectsUtils
import org.json.JSONException
import org.json.JSONObject
import com.jalrivan.app.utils.ToastUtils

class LoginResponseRunnable(
    private val responseCode: Int,
    private val response: String,
    private val activity: JalrivanSplashActivity,
    private val openDashboard: Boolean,
    private val rtId: String
) : Runnable {

    override fun run() {
        when (responseCode) {
            200 -> {
                try {
                    // If the body is not JSON or lacks an "access" string, the JSONException is
                    // only printed: no token is saved and no routing happens.
                    val authResponse = JSONObject(response)
                    PrefsHelper.putString(
                        "ACCESS_TOKEN",
                        authResponse.getString("access")
                    )
                    JalrivanSplashActivity.routeAfterSplash(
                        activity, rtId, openDashboard, false
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            401 -> {
                // Session expired: log in again with the credentials stored for this user
                val dbUser = JalrivanApplication.getInstance().database.userDao()
                // activity.user must be set by the time a 401 arrives, since !! throws otherwise;
                // its username is the key for the local lookup.
                val email = activity.user!!.username
                val user = dbUser.findByUsername(email)
                if (user != null) {
                    val mail = user.username
                    val password1 = user.password
                    val service = SpecialEffectsUtils.createServiceWith(
                        AppHelper.defaultInstance,
                        BitmapSslUtils.getSslSocketFactory(),
                        UserEndPoint::class.java
                    )
                    val call = service.loginWithPassword(
                        "M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
                        mail, password1,
                        "LOGIN", AppHelper.createDeviceInfo(isLoggedIn = true)
                    )
                    // The stored password travels to the callback so it can be written back with
                    // the refreshed user entity.
                    call.enqueue(SplashAccountCallback(activity, password1))
                } else {
                    ToastUtils.showToast(activity, activity.getString(R.string.session_expired))
                    val loginIntent = Intent(activity, LoginActivity::class.java)
                    activity.startActivity(loginIntent)
                }
            }

            281, 502 -> {
                // The maintenance reply is handled by SplashLoginCallback, not by this runnable.
                val call2 = activity.loginEndPoint2.getMaintananceData()
                call2.enqueue(SplashLoginCallback(activity))
            }

            else -> {
                JalrivanSplashActivity.routeAfterSplash(activity, rtId, openDashboard, false)
            }
        }
    }
}
