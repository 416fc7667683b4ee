/*
 * Handles the user-status reply during splash, but only when showErrorOnFailure is true; otherwise
 * both replies and failures are ignored. On HTTP 200 it copies the first status entry into the
 * user model and preferences. It then either fetches new static images through
 * SplashTokenCallback, routes on with routeAfterSplash, or deletes cached static image files and
 * rows before routing. On HTTP 401, a new user routes on directly, while an existing user posts
 * the refresh token and SplashLoginCallback2 handles the result.
 */
package com.jalrivan.app.useronboarding.ui

import android.net.Uri
import app.core.AppState
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.useronboarding.useronboardig.UserEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import app.util3.AppHelper
import model.UserStatusResponse
import app.util.SpecialEffectsUtils
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import com.jalrivan.app.utils.ToastUtils

internal class SplashLoginCallback3(
    private val splashActivity: JalrivanSplashActivity,
    private val userInput: String,
    private val showErrorOnFailure: Boolean
) : Callback<UserStatusResponse> {

    /**
     * Always false, and passed as skipLogin to every routing call and to SplashLoginCallback2.
     */
    private val skipLogin: Boolean = false

    override fun onResponse(call: Call<UserStatusResponse>, response: Response<UserStatusResponse>) {
        // This flag gates all handling, not just errors. When it is false, this callback never
        // routes onward. Codes other than 200 and 401 are also ignored.
        if (showErrorOnFailure) {
            if (response.code() == 200) {
                // Only the first entry of data is used.
                val json = response.body()?.data
                val status = json?.get(0)
                splashActivity.user!!.yappUser = status!!.yappUser
                // PrefsHelper.putInt takes the value first and the key second here.
                PrefsHelper.putInt(status.expertStatus, "IsExpertJalrivan")
                PrefsHelper.putInt(status.bkkStatus, "IS_BKK")
                PrefsHelper.putInt(status.k3Status, "IS_K3")
                // The user model is stored after yappUser is set, so the saved copy includes it.
                PrefsHelper.putObject("KEY_USER_MODEL", splashActivity.user)

                // A positive count keeps static images in play, while zero or a negative count
                // clears the local cache.
                if (status.staticImageCount > 0) {
                    // A new static image version is fetched only when it differs from the stored one
                    if (status.staticImageVersion != PrefsHelper.getString("PREF_VERSION_CODE_KEY")) {
                        // The new version is saved before the fetch starts, so a later splash that
                        // sees the same version routes directly.
                        PrefsHelper.putString("PREF_VERSION_CODE_KEY", status.staticImageVersion)
                        // The version string itself is the argument passed to
                        // getStaticImageResponse.
                        val staticImageURL = status.staticImageVersion
                        // The service uses the socket factory from BitmapSslUtils. In this branch,
                        // routing onward is left to SplashTokenCallback rather than done here.
                        val addSeriesEndPoint = SpecialEffectsUtils
                            .createServiceWith(
                                AppHelper.defaultInstance,
                                BitmapSslUtils.getSslSocketFactory(),
                                UserEndPoint::class.java
                            ) as UserEndPoint?
                        addSeriesEndPoint?.getStaticImageResponse(staticImageURL)?.enqueue(
                            SplashTokenCallback(splashActivity, userInput)
                        )
                    } else {
                        JalrivanSplashActivity.routeAfterSplash(splashActivity, userInput, skipLogin, status.routeFlag)
                    }
                } else {
                    // Cleanup static image
                    val db = JalrivanApplication.getInstance().database
                    // Each row's localPath is parsed as a URI, and the file at its path component
                    // is deleted if it exists. All rows are removed afterwards.
                    val images = db!!.staticImageDao()!!.all
                    for (stc in images) {
                        val imageUrl = stc.localPath
                        if (imageUrl != null) {
                            val path = Uri.parse(imageUrl).path
                            if (path != null) {
                                val file = File(path)
                                if (file.exists()) file.delete()
                            }
                        }
                    }
                    db.staticImageDao()!!.deleteAll()
                    // The stored version is reset along with the deleted images, so later
                    // comparisons run against the reset value instead of the cleared set.
                    PrefsHelper.putString("PREF_VERSION_CODE_KEY", "")
                    JalrivanSplashActivity.routeAfterSplash(splashActivity, userInput, skipLogin, status.routeFlag)
                }

            } else if (response.code() == 401) {
                // New users skip the token refresh and route with routeFlag false.
                if (splashActivity.user!!.isNewUser) {
                    JalrivanSplashActivity.routeAfterSplash(splashActivity, userInput, skipLogin, false)
                } else {
                    // The refresh token is sent under the "refresh" key. A JSONException is only
                    // printed, and the request is still posted.
                    val map = JSONObject()
                    try {
                        map.put("refresh", AppState.refreshToken)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    splashActivity.presenter!!.postJsonQuick(
                        SplashLoginCallback2(splashActivity, skipLogin, userInput),
                        splashActivity, map, "user/api/token/refresh/"
                    )
                }
            }
        }
    }

    /**
     * The failure toast appears only when showErrorOnFailure is true; otherwise the failure is
     * silent.
     */
    override fun onFailure(call: Call<UserStatusResponse>, t: Throwable) {
        if (showErrorOnFailure) {
            ToastUtils.showToast(splashActivity, splashActivity.getString(R.string.difficulty_acccount_api))
        }
    }
}
