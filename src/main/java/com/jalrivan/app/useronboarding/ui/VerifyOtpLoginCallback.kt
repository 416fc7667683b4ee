/*
 * Handles the reply of the OTP or password login started from VerifyOTPOrPasswordActivity. On code
 * 200 it clears saved users and stores the first account's walkthrough values, tokens, user model
 * and expert flag. It then optionally saves the credentials, drops the SMS receiver, starts the
 * next screens, reports analytics, registers the Firebase token and finishes the activity. Code
 * 253 shows an invalid-credentials toast, and 281 and 502 fetch maintenance data. Other codes with
 * a message clear the PIN boxes and show that message; a null body gets an error toast chosen by
 * HTTP status.
 */
package com.jalrivan.app.useronboarding.ui

import com.jalrivan.app.api.ApiResponse2
import com.jalrivan.app.api.login.UserAccount

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.profile.reactivationAccount.ReactivationAccountActivity
import com.jalrivan.app.utils.ToastUtils as ErrorToastUtils
import com.jalrivan.app.utils.PrefsHelper
import app.analytics2.setUniqueId
import app.analytics2.setUserEmail
import app.analytics2.setUserFirstName
import app.analytics2.setUserMobile
import app.util3.Analytics
import app.core.AppState
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.storage.UserEntity
import com.jalrivan.app.utils.ToastUtils

/**
 * saveUser decides whether password is written to the local user table on success; password is
 * used nowhere else.
 */
class VerifyOtpLoginCallback(
    private val saveUser: Boolean,
    private val password: String,
    private val activity: VerifyOTPOrPasswordActivity
) : Callback<ApiResponse2<List<UserAccount>>> {

    override fun onResponse(call: Call<ApiResponse2<List<UserAccount>>>, response: Response<ApiResponse2<List<UserAccount>>>) {
        // The password login's loader (ClickRouter kind 18) closes on every reply.
        app.util5.AppUtils.dismissDialog()
        with(activity) {
            val body = response.body()
            if (body != null) {
                when (body.code) {
                    200 -> {
                        // Clearing all stored users before the optional insert leaves the table
                        // with at most this account's entry, or none when saveUser is false.
                        JalrivanApplication.getInstance().database.userDao().clearAll()

                        val isInterested =
                            body.accounts?.get(0)?.productWalkthrough?.isInterested
                        PrefsHelper.putBoolean(
                            "KEY_IS_INTERESTED",
                            isInterested.toBoolean()
                        )
                        val step =
                            body.accounts?.get(0)?.productWalkthrough?.walkthroughStep
                        // The step is stored only when present, while the interest flag above is
                        // always written.
                        step?.let { PrefsHelper.putInt(it.toInt(), "KEY_WALKTHROUGH_STEP") }

                        val user = body.accounts?.get(0)
                        // isNewUser is set before the object is persisted as KEY_USER_MODEL, so
                        // the saved model records false.
                        user?.isNewUser = false
                        val currentAppVersion =
                            AppState.configValue
                        // A missing account or refresh token throws here, after the user table was
                        // cleared and the walkthrough prefs were written.
                        AppState.refreshToken = body.accounts?.get(0)?.refresh!!
                        PrefsHelper.putString(
                            "REFRESH_TOKEN",
                            AppState.refreshToken
                        )
                        // This stored access token is read back below for the Bearer header of the
                        // Firebase token call.
                        PrefsHelper.putString("ACCESS_TOKEN", user!!.access)
                        PrefsHelper.putObject("KEY_USER_MODEL", user)
                        PrefsHelper.putInt(user.expertFlag, "IsExpertJalrivan")
                        if (saveUser) {
                            val userEntity = UserEntity()
                            userEntity.userId = user.id
                            userEntity.username = user.username
                            userEntity.password = password
                            JalrivanApplication.getInstance().database.userDao().insertUser(userEntity)
                        }
                        // Nulling after unregistering keeps this block from unregistering the same
                        // receiver twice.
                        if (smsReceiver != null) {
                            unregisterReceiver(smsReceiver)
                            smsReceiver = null
                        }

                        val intent = Intent(
                            this, DashboardActivity::class.java
                        )
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)


                        // Only a deactivation flag of exactly "1" on the first account opens
                        // ReactivationAccountActivity; any other value or a null along the chain
                        // takes the else branch.
                        if (body.accounts?.get(0)?.deactivationInfo?.flag == "1") {
                            val intent = Intent(
                                this,
                                ReactivationAccountActivity::class.java
                            )
                            startActivity(intent)
                        } else {
                            val intent = Intent(this, DashboardActivity::class.java)
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                        }
                        setUniqueId(user.id.toString(), this)
                        setUserFirstName(
                            this,
                            user.name ?: ""
                        )
                        user.phoneNumber?.let { setUserMobile(this, it) }
                        user.email?.let { setUserEmail(this, it) }
                        val map = HashMap<String, String>()

                        // isUsername wins over isPhone when both are set. The phone branch
                        // requires a non-null phoneNumber, and the email branch falls back to
                        // "NA".
                        if (isUsername) {
                            map["Username"] = user.username
                        } else if (isPhone) {
                            map["Mobile Number"] = user.phoneNumber!!
                        } else {
                            map["Email"] = user.email ?: "NA"
                        }
                        map["Component"] = "User"
                        Analytics.trackEvent(map, "Login", this)

                        // ANDROID_ID and the Firebase token from AppState form the JSON body of
                        // the device registration.
                        val deviceId: String = Settings.Secure.getString(
                            contentResolver,
                            Settings.Secure.ANDROID_ID
                        )
                        val deviceMap = JsonObject()
                        deviceMap.addProperty("device-type", "android")
                        deviceMap.addProperty("device-id", "$deviceId")
                        deviceMap.addProperty("firebase-token", AppState.firebaseToken)
                        // If userEndPoint is null no call is made; the empty callback ignores both
                        // outcomes of the registration.
                        var call = userEndPoint?.saveFirebaseToken(
                            "Bearer ${
                                PrefsHelper.getString(
                                    "ACCESS_TOKEN"
                                )
                            }", deviceMap
                        )
                        call?.enqueue(object : Callback<Any> {
                            override fun onResponse(call: Call<Any>, response: Response<Any>) {}
                            override fun onFailure(call: Call<Any>, t: Throwable) {}
                        })
                        user.id
                        Analytics.logEvent(
                            "event login",
                            "login",
                            "success",
                            "Townhall",
                            "Login Button"
                        )
                        finish()
                        // This runs after finish(), still using the activity as context.
                        Analytics.trackEvent(hashMapOf<String, String?>("UserId" to user.id), "Log in", this)
                    }

                    253 -> {
                        ToastUtils.showToast(
                            this,
                            getString(R.string.kindly_provide_valid_credentials)
                        )
                    }

                    281, 502 -> {
                        fetchMaintenanceData()
                    }

                    else -> {
                        // A null message throws at !!; an empty one leaves the PIN boxes and error
                        // text untouched.
                        if (body.message!!.isNotEmpty()) {
                            // All six PIN boxes and the hidden field are emptied, and each box
                            // gets the wrong-OTP background.
                            findViewById<EditText>(R.id.ext_pin1).setText("")
                            findViewById<EditText>(R.id.ext_pin2).setText("")
                            findViewById<EditText>(R.id.ext_pin3).setText("")
                            findViewById<EditText>(R.id.ext_pin4).setText("")
                            findViewById<EditText>(R.id.ext_pin5).setText("")
                            findViewById<EditText>(R.id.ext_pin6).setText("")
                            findViewById<EditText>(R.id.pin_hidden).setText("")
                            findViewById<EditText>(R.id.ext_pin1).setBackgroundResource(R.drawable.rounded_wrong_otp_wraning)
                            findViewById<EditText>(R.id.ext_pin2).setBackgroundResource(R.drawable.rounded_wrong_otp_wraning)
                            findViewById<EditText>(R.id.ext_pin3).setBackgroundResource(R.drawable.rounded_wrong_otp_wraning)
                            findViewById<EditText>(R.id.ext_pin4).setBackgroundResource(R.drawable.rounded_wrong_otp_wraning)
                            findViewById<EditText>(R.id.ext_pin5).setBackgroundResource(R.drawable.rounded_wrong_otp_wraning)
                            findViewById<EditText>(R.id.ext_pin6).setBackgroundResource(R.drawable.rounded_wrong_otp_wraning)
                            // LoginInputWatcher hides this same view after text changes in the
                            // field it watches.
                            findViewById<TextView>(R.id.errorMessage).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.errorMessage).text = body.message
                        }
                    }
                }
            } else {
                // The HTTP status is checked only when the body is null: 429 gets the
                // too-many-requests message, and any other status gets the generic account error.
                if (response.code() == 429) {
                    ErrorToastUtils.showError(this, getString(R.string.too_many_request))
                } else {
                    ErrorToastUtils.showError(this, getString(R.string.difficulty_acccount_api))
                }
            }
        }

    }

    override fun onFailure(call: Call<ApiResponse2<List<UserAccount>>>, t: Throwable) {
        // The loader is closed on failure too, before the generic error is shown.
        app.util5.AppUtils.dismissDialog()
        ErrorToastUtils.showError(activity, activity.getString(R.string.difficulty_acccount_api))
    }
}
