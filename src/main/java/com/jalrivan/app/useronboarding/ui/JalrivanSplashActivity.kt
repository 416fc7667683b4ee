/*
 * Runs the app's launch screen. onCreate clears Glide caches, resets two preference flags, reports
 * install or update to MoEngage by comparing a stored version code, creates the presenter and
 * starts the config fetch, then loads the stored user. While resumed, each connectivity broadcast
 * calls checkLoginAndNavigate, which either logs in as a guest or verifies the stored access
 * token. A successful guest login saves the new user and token and restarts the dashboard. The
 * companion's routeAfterSplash posts device details and then joins a round table or opens the
 * dashboard.
 */
package com.jalrivan.app.useronboarding.ui

import app.util3.Analytics
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import callbacks.RequestListener
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.api.login.LoginEndPoint
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.helper.ConnectivityReceiver
import com.jalrivan.app.roundtable.RoundTableEndPoint
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.useronboarding.useronboardig.UserEndPoint
import com.jalrivan.app.utils.AlertUtils
import com.jalrivan.app.utils.AppUtils
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.BitmapSslUtils
import com.moengage.core.Properties
import app.util3.AppHelper
import app.core.AppState
import app.core.BaseActivity
import app.core.BasePresenter
import app.invitation.JsonPostRequest
import app.invitation.OnboardingPresenter
import app.invitation.OnboardingView
import log.Logger
import org.json.JSONObject
import app.rt.request.RtActionRequest
import com.jalrivan.app.api.ApiResponse2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util.SpecialEffectsUtils
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.Volley
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.moengage.core.model.AppStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.android.volley.Response as VolleyResponse
import com.jalrivan.app.utils.ToastUtils

class JalrivanSplashActivity : BaseActivity(), OnboardingView {

    /**
     * Set only through setPresenter, which the OnboardingPresenter constructor calls. onCreate
     * depends on that having happened.
     */
    var presenter: OnboardingPresenter? = null
    /**
     * Null until the end of onCreate reads the stored account. guestLogin replaces it, and
     * checkLoginAndNavigate branches on it.
     */
    var user: UserAccount? = null
    lateinit var loginEndPoint2: LoginEndPoint
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Raised only by retry, once per call.
     */
    var loginAttempts = 0

    /** The attempts counted so far under the name the splash's retry dialog reads. */
    val retryCount: Int get() = loginAttempts

    /** The request the retry dialog runs again; none until a step of the splash hands one in. */
    var pendingRequest: Runnable? = null

    /** Runs [request] again as one more attempt. */
    fun retry(request: Runnable?) {
        // The attempt is counted even when request is null and nothing runs.
        loginAttempts++
        request?.run()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Glide requires clearDiskCache off the main thread, hence the separate thread.
        // clearMemory below must run on the main thread.
        Thread { Glide.get(this).clearDiskCache() }.start()

        // Glide cleanup
        val glide = Glide.get(this)
        glide.clearMemory()

        // Shared preferences setup
        listOf("KEY_PRE_IS_SHOWNLOCALY", "isUserNameUpdated").forEach {
            // Both flags are reset to false on every launch.
            PrefsHelper.putBoolean(it, false)
        }

        // Layout setup
        setContentView(R.layout.activity_splash_new)

        // Analytics tracking
        Analytics.logEvent("App_JalrivanBeta", "App Install")
        AppUtils.collectLocation(this)

        // Set version info
        viewCache.getOrPut(R.id.version) {
            findViewById(R.id.version)
        }.let {
            (it as TextView).text = "v2.3.9"
        }

        // App version tracking
        val prefs = getSharedPreferences("MoengagePref", Context.MODE_PRIVATE)
        // Worked cases: a stored -1 records an install, a stored 105 records an update, and a
        // stored 107 records neither. All three cases then overwrite the stored value with 106.
        val currentVersionCode = 106
        val storedVersionCode = prefs.getInt("PREF_VERSION_CODE_KEY", -1)

        if (currentVersionCode != storedVersionCode) {
            when {
                storedVersionCode == -1 -> {
                    // Hand the app status to the MoEngage SDK
                    MoEAnalyticsHelper.setAppStatus(this, AppStatus.INSTALL)
                    MoEAnalyticsHelper.trackEvent(this, "Install", Properties())
                }

                currentVersionCode > storedVersionCode -> {
                    // Hand the app status to the MoEngage SDK
                    MoEAnalyticsHelper.setAppStatus(this, AppStatus.UPDATE)
                    val properties = Properties()
                    val account = PrefsHelper.getObject(
                        UserAccount::class.java,
                        "KEY_USER_MODEL"
                    ) as UserAccount?
                    // The stored user is read here because user is assigned only at the end of
                    // onCreate; with none stored, the "ID" attribute is sent as an empty string.
                    properties.addAttribute(if (account != null) account.id else "", "ID")
                    MoEAnalyticsHelper.trackEvent(this, "App Update", properties)
                }
            }

            // Written only when the codes differ, so each event fires once per change of version
            // code.
            prefs.edit {
                putInt("PREF_VERSION_CODE_KEY", currentVersionCode)
            }
        }

        // API initialization
        loginEndPoint2 = AppHelper.defaultInstance
            .createGatewayClient(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager())
            .create(LoginEndPoint::class.java)

        // The presenter registers itself through setPresenter
        OnboardingPresenter(this)
        // Throws if the constructor above did not hand itself to setPresenter.
        val onboardingPresenter = presenter!!
        // The response goes to ConfigFetchCallback, which stores the server config in AppState.
        onboardingPresenter.fetchPuAccess(ConfigFetchCallback(), this)

        // Load user data
        user = PrefsHelper.getObject(
            UserAccount::class.java,
            "KEY_USER_MODEL"
        ) as UserAccount?
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so the receiver is active only while the screen
        // is in the foreground.
        unregisterReceiver(connectivityReceiver)
    }

    override fun onResume() {
        super.onResume()

        // Setup network receiver
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // AppState.lastTaskResult is updated only when the token task succeeds.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task -> if (task.isSuccessful) AppState.lastTaskResult = task.result }
        // From here on, every connectivity broadcast can start the login flow again.
        registerReceiver(connectivityReceiver, filter)

        // UI setup
        PrefsHelper.putBoolean("KEY_IS_USERNAME_HAS_SHOWN", false)
        ImageUtils.setImageFromTag(
            findViewById<ImageView>(R.id.lbl_terms),
            R.drawable.ic_app_logo
        )
    }

    override fun setPresenter(basePresenter: BasePresenter) {
        presenter = basePresenter as OnboardingPresenter?
    }

    override fun setLoadingIndicator(active: Boolean) {
    }


    val token: String = ""

    val connectivityReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Logger.log("Network connectivity change")
            // When connected, the login check runs with an empty token. Otherwise only a message
            // is shown.
            val isConnected = ConnectivityReceiver.isNetworkConnected()
            if (isConnected) {
                checkLoginAndNavigate("")
            } else {
                AlertUtils.showMessage(
                    this@JalrivanSplashActivity,
                    getString(R.string.no_internet_connectivity)
                )
            }
        }
    }

    /**
     * A stored user whose deactivation status is "1" is sent through guest login as if no account
     * existed. Otherwise the stored token is verified. The refresh token ("" when missing) is put
     * in AppState before either path.
     */
    fun checkLoginAndNavigate(token: String) {
        if (user != null) {
            val refreshToken = PrefsHelper.getString("REFRESH_TOKEN")
            AppState.refreshToken = refreshToken ?: ""
            if (user!!.deactivationInfo != null) {
                if (user!!.deactivationInfo!!.status == "1") {
                    guestLogin()
                    return
                }
            }
            verifyAccessToken(token, true)
        } else guestLogin()
    }

    companion object {

        /**
         * Requires the activity's presenter, and checkNotNull throws IllegalStateException without
         * it. It first posts the device id and Firebase token without waiting for the result, then
         * branches on membership.
         */
        fun routeAfterSplash(context: JalrivanSplashActivity, rtId: String, isMember: Boolean, isInvitedMember: Boolean) {
            val onboardingPresenter: OnboardingPresenter? = context.presenter
            checkNotNull(onboardingPresenter)
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            println(androidId)
            val jsonBody  = JSONObject()
            jsonBody.put("device-id", androidId)
            jsonBody.put("firebase-token", AppState.firebaseToken)

            val queue = Volley.newRequestQueue(context)
            val url = "https://useronboarding.example/" + "user/update_device_id/"
            val request = JsonPostRequest(
                RequestListener(23),
                VolleyResponse.ErrorListener { it.printStackTrace() },
                url,
                jsonBody
            )
            // Allows 30 seconds per try, with Volley's default retry count and backoff.
            request.retryPolicy = DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
            // Stops the queue once the request finishes, so each call's new queue serves this one
            // request.
            queue.addRequestFinishedListener(com.android.volley.RequestQueue.RequestFinishedListener<Any> { queue.stop() })
            queue.add(request)
            if (isMember) {
                val roundTable =
                    JalrivanApplication.getInstance().database.anonymousJoinRtDao().findByRtId(rtId)
                // Joins when there is no stored record for the round table or it still has time
                // left. An expired record shows PreLoginDialog instead, but only for a new user.
                if (roundTable == null || roundTable.timeLeft > 0) {
                    val service = SpecialEffectsUtils.createServiceWith(
                        AppHelper.defaultInstance,
                        BitmapSslUtils.getSslSocketFactory(),
                        RoundTableEndPoint::class.java
                    ) as RoundTableEndPoint

                    // The join call carries the stored access token as a Bearer header.
                    val token = "Bearer " + PrefsHelper.getString("ACCESS_TOKEN")
                    service.callRtAction(
                        token,
                        RtActionRequest(
                            rtId,
                            "JOIN",
                            AppHelper.createDeviceInfo("", false)
                        )
                    ).enqueue(
                        JoinRoundtableCallback(
                            context,
                            rtId,
                            context,
                            roundTable
                        )
                    )

                } else {
                    if (context.user!!.newUser) {
                        val dialog = PreLoginDialog(context, "isAnonymoususerJoined", false)
                        dialog.show()
                    }
                }
            } else {
                // Non-members go straight to the dashboard with the invite flag, and the splash
                // finishes.
                val i =
                    Intent(context, DashboardActivity::class.java)
                i.putExtra("is_Invited", isInvitedMember)
                context.startActivity(i)
                context.finish()
            }
        }

        /**
         * Shows an untitled alert whose OK button only dismisses it.
         */
        fun showAlertDialog(activity: JalrivanSplashActivity, message: String) {
            val dialog = AlertDialog.Builder(activity).create()
            dialog.setTitle("")
            dialog.setMessage(message)
            dialog.setButton(
                DialogInterface.BUTTON_POSITIVE,
                activity.getString(R.string.ok),
                DialogInterface.OnClickListener { d, _ -> d.dismiss() }
            )
            dialog.show()
        }
    }

    /**
     * Sends a guest login built from the random device id, device info, Firebase token and device
     * type. A result is acted on only if the response is 200, has a body and lists at least one
     * user.
     */
    fun guestLogin() {
        val point = AppHelper.defaultInstance.createOnboardingClient(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager()).create(UserEndPoint::class.java)
        val jsonBody = JsonObject()
        jsonBody.addProperty("device-id", AppHelper.getOrCreateRandomToken())
        jsonBody.add("deviceinfo", AppHelper.createDeviceInfo(isLoggedIn = true))
        jsonBody.addProperty("firebase-token", AppState.firebaseToken)
        jsonBody.addProperty("device-type", "android")
        point.guestUserLogin(
            "M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
            jsonBody
        ).enqueue(object : Callback<ApiResponse2<List<UserAccount>>> {
                override fun onResponse(
                    call: Call<ApiResponse2<List<UserAccount>>>,
                    response: Response<ApiResponse2<List<UserAccount>>>
                ) {
                    if (response.code() == 200 && response.body() != null) {
                        val apiResponse2 = response.body() as ApiResponse2<List<UserAccount>>
                        if (apiResponse2.users?.size!! > 0) {
                            // Code 253 in the body only shows a toast, and nothing is stored.
                            if (apiResponse2.code == 253) {
                                ToastUtils.showToast(
                                    this@JalrivanSplashActivity,
                                    getString(R.string.difficulty_acccount_api)
                                )
                            } else {
                                // newUser is set to true before saving. verifyAccessToken later
                                // sends this flag on each launch.
                                user = apiResponse2.users!![0]
                                user?.newUser = true
                                PrefsHelper.putObject(
                                    "KEY_USER_MODEL", user
                                )
                                PrefsHelper.putString("ACCESS_TOKEN", user?.token)
                                PrefsHelper.putBoolean(
                                    "IS_WITH_INVITE", true
                                )

                                // Refreshes the Firebase token and runs the token check on a
                                // background dispatcher, so the dashboard start below does not
                                // wait for either.
                                FirebaseMessaging.getInstance().token.addOnCompleteListener { task -> if (task.isSuccessful) AppState.lastTaskResult = task.result }
                                CoroutineScope(Dispatchers.Default).launch {
                                    CheckFirebaseTokenLambda(this@JalrivanSplashActivity).run()
                                }

                                startActivity(
                                    DashboardActivity.createRestartIntent(this@JalrivanSplashActivity)
                                )
                                // The return skips the 401 check below, which is reached only when
                                // no user was stored.
                                return
                            }
                        }
                    }
                    // Any unsuccessful path reaches here. Only 401 shows a dialog; other codes do
                    // nothing.
                    if (response.code() == 401) {
                        val dialog = PreLoginDialog(this@JalrivanSplashActivity, "401ErrorCode", false)
                        dialog.show()
                    }
                }

                override fun onFailure(call: Call<ApiResponse2<List<UserAccount>>>, t: Throwable) {
                    // Stores guestLogin as the pending request, so the retry dialog can run it
                    // again through retry, which counts each attempt.
                    pendingRequest = Runnable { guestLogin() }
                    AlertUtils.showMessage(
                        this@JalrivanSplashActivity,
                        getString(R.string.no_internet_connectivity)
                    )
                }
            })
    }

    /**
     * Needs a non-null user, which checkLoginAndNavigate ensures. The user's newUser flag goes
     * both into the device info and as its own argument.
     */
    fun verifyAccessToken(token: String, hasInvited: Boolean) {
        val point = AppHelper.defaultInstance.createOnboardingClient(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager()).create(UserEndPoint::class.java)
        val jsonBody = JsonObject()
        jsonBody.addProperty("device-id", AppHelper.getOrCreateRandomToken())
        val deviceInfo: JsonElement = AppHelper.createDeviceInfo("APP_LAUNCH", user?.newUser!!)
        jsonBody.add("deviceinfo", deviceInfo)
        jsonBody.addProperty("firebase-token", AppState.firebaseToken)
        jsonBody.addProperty("device-type", "android")
        // The stored access token is sent as a Bearer header. SplashLoginCallback3 receives the
        // token and invite flag to handle the result.
        point.verifyAccessToken("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), user?.newUser, jsonBody).enqueue(
            SplashLoginCallback3(this, token, hasInvited)
        )
    }

}
