/*
 * Handles the OTP verification reply on VerifyOTPActivity. On body status 200 it replaces local
 * user data with the first returned account and stores its tokens and model in preferences. It
 * then sends analytics profile and signup events, registers the push token with the server, saves
 * any custom sign-up form and opens WelcomeActivity as a fresh task. Status 253 shows an
 * invalid-credentials message worded for the email or phone flow, and 281 or 502 calls
 * fetchMaintenanceData. Any other status with a message clears the six PIN boxes and disables
 * sign-up. A null body shows a rate-limit or generic error, chosen by HTTP code.
 */
package com.jalrivan.app.useronboarding.ui

import com.jalrivan.app.api.ApiResponse2
import com.jalrivan.app.api.login.UserAccount

import app.util3.Analytics
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.WelcomeActivity
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import app.core.AppState
import com.jalrivan.app.utils.AlertUtils as MessageHelper
import app.utils.CommonUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.analytics2.setUniqueId
import app.analytics2.setUserEmail
import app.analytics2.setUserFirstName
import app.analytics2.setUserMobile
import java.util.Date

class VerifyOtpResponseCallback(private val activity: VerifyOTPActivity) : Callback<ApiResponse2<List<UserAccount>>> {

    /**
     * Shows a generic account error when the request fails.
     */
    override fun onFailure(call: Call<ApiResponse2<List<UserAccount>>>, t: Throwable) {
        // The loader is dismissed before the toast so the error is not hidden behind it.
        app.util5.AppUtils.dismissDialog()
        ToastUtils.showError(activity, activity.getString(R.string.difficulty_acccount_api))
    }

    /**
     * Completes sign up on success, otherwise shows the matching OTP error.
     */
    override fun onResponse(call: Call<ApiResponse2<List<UserAccount>>>, response: Response<ApiResponse2<List<UserAccount>>>) {
        // The code check's loader (verifyOtp) closes on every reply.
        app.util5.AppUtils.dismissDialog()
        // Retrofit returns a null body for non-2xx replies, so the final else branch covers
        // HTTP-level errors.
        val dataList: ApiResponse2<List<UserAccount>>? = response.body()
        if (dataList != null) {
            val apiResponse: ApiResponse2<List<UserAccount>> = dataList
            if (apiResponse.getStatus() == 200) {
                // The user table is cleared before the new account is read and saved.
                JalrivanApplication.getInstance().database.userDao().clearAll()
                val user = apiResponse.getData()?.get(0)
                user?.isNewUser = false
                val refreshToken = user?.getRefresh()
                AppState.refreshToken = refreshToken!!
                PrefsHelper.putString("REFRESH_TOKEN", refreshToken)
                // ACCESS_TOKEN must be stored here because the token-save request below reads it
                // back for its Bearer header.
                PrefsHelper.putString("ACCESS_TOKEN", user!!.getAccess())
                PrefsHelper.putObject("KEY_USER_MODEL", user)
                setUniqueId(user.getId().toString(), activity)
                setUserFirstName(activity, user.getName() ?: "")
                if (user.getPhoneNumber() != null) {
                    setUserMobile(activity, user.getPhoneNumber() as String)
                }
                if (user.getEmail() != null) {
                    setUserEmail(activity, user.getEmail() as String)
                }
                val eventAttributes = java.util.HashMap<String, String>()
                eventAttributes["Username"] = user.getUsername()
                val email: String? = user.getEmail()
                if (email != null) {
                    if (email.length == 0) {
                        eventAttributes["Email"] = "NA"
                    } else {
                        eventAttributes["Email"] = email
                    }
                }
                val phoneNumber: String? = user.getPhoneNumber()
                if (phoneNumber != null) {
                    if (phoneNumber.length == 0) {
                        eventAttributes["Mobile Number"] = "NA"
                    } else {
                        eventAttributes["Mobile Number"] = phoneNumber
                    }
                }
                eventAttributes["Name"] = user.getName()
                eventAttributes["Component"] = "User"
                // The creation date is the current time, formatted by CommonUtils.
                eventAttributes["CreationDate"] =
                    CommonUtils(12).formatTimestamp(Date())
                Analytics.trackEvent(eventAttributes, "Signup", activity)
                // This is the platform's Settings.Secure ANDROID_ID. Prefixing "" below turns a
                // null result into the text "null".
                val deviceId = Settings.Secure.getString(
                    activity.getContentResolver(),
                    "android_id"
                )
                val jsonObject = JsonObject()
                jsonObject.addProperty("device-type", "android")
                jsonObject.addProperty("device-id", "" + deviceId)
                jsonObject.addProperty("firebase-token", AppState.firebaseToken)
                val apiInterface = activity.endPoint
                // When the activity has no endPoint, saveCall is null and push-token registration
                // is skipped.
                val saveCall = if (apiInterface != null) {
                    apiInterface.saveFirebaseToken(
                        "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                        jsonObject
                    )
                } else {
                    null
                }
                if (saveCall != null) {
                    // enqueue is asynchronous and both callbacks are empty, so navigation never
                    // waits for this request and its result is ignored.
                    saveCall.enqueue(object : Callback<Any> {
                        override fun onResponse(call: Call<Any>, response: Response<Any>) {}
                        override fun onFailure(call: Call<Any>, t: Throwable) {}
                    })
                }
                user.getId()
                Analytics.trackEvent(
                    "event signup",
                    "signup",
                    "success",
                    "CAN_Welcome",
                    "Create An Account"
                )
                // The user id may be null here, as the map's value type allows.
                Analytics.trackEvent(hashMapOf<String, String?>("UserId" to user.id), "Sign up", activity)
                // The stored form JSON is saved only when present and not blank. A parse error is
                // printed and sign-up still continues to the welcome screen.
                if (PrefsHelper.getString("CUSTOM_SIGN_UP_JSON") != null) {
                    val customSignUpJson = PrefsHelper.getString(
                        "CUSTOM_SIGN_UP_JSON"
                    )
                    if (!customSignUpJson.isBlank()) {
                        try {
                            activity.formDetails =
                                JsonParser.parseString(
                                    PrefsHelper.getString(
                                        "CUSTOM_SIGN_UP_JSON"
                                    ).toString()
                                ).asJsonObject
                            VerifyOTPActivity.saveFormDetails(activity)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                val intent1 = Intent(
                    activity,
                    WelcomeActivity::class.java
                )
                intent1.putExtra("show_register_dialog", true)
                // NEW_TASK together with CLEAR_TASK empties the back stack, so WelcomeActivity
                // becomes its root and Back cannot reach the OTP screen.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent1)
                activity.finish()
            } else if (apiResponse.getStatus() == 253) {
                // isEmailFlow only picks the wording; both messages go through the same helper.
                if (activity.isEmailFlow) {
                    MessageHelper.showMessage(
                        activity,
                        activity.getString(R.string.email_or_otp_is_not_valid)
                    )
                } else {
                    MessageHelper.showMessage(
                        activity,
                        activity.getString(R.string.phone_number_or_otp_is_not_valid)
                    )
                }
            } else if (apiResponse.getStatus() != 281 && apiResponse.getStatus() != 502) {
                // An error status with an empty message changes nothing on screen.
                if (apiResponse.getMessage().length > 0) {
                    activity.findViewById<TextView>(R.id.errorMessage).setText(apiResponse.getMessage())
                    activity.findViewById<TextView>(R.id.errorMessage).visibility = View.VISIBLE
                    activity.findViewById<EditText>(R.id.ext_pin1)
                        .setText("")
                    activity.findViewById<EditText>(R.id.ext_pin2)
                        .setText("")
                    activity.findViewById<EditText>(R.id.ext_pin3)
                        .setText("")
                    activity.findViewById<EditText>(R.id.ext_pin4)
                        .setText("")
                    activity.findViewById<EditText>(R.id.ext_pin5)
                        .setText("")
                    activity.findViewById<EditText>(R.id.ext_pin6)
                        .setText("")
                    // The hidden PIN field is cleared along with the six visible boxes so no stale
                    // digits remain.
                    activity.findViewById<EditText>(R.id.pin_hidden).setText("")
                    // All six boxes get the warning background to mark the rejected code.
                    activity.findViewById<EditText>(R.id.ext_pin1)
                        .setBackgroundResource(R.drawable.rounded_wrong_otp_wraning)
                    activity.findViewById<EditText>(R.id.ext_pin2)
                        .setBackgroundResource(R.drawable.rounded_wrong_otp_wraning)
                    activity.findViewById<EditText>(R.id.ext_pin3)
                        .setBackgroundResource(R.drawable.rounded_wrong_otp_wraning)
                    activity.findViewById<EditText>(R.id.ext_pin4)
                        .setBackgroundResource(R.drawable.rounded_wrong_otp_wraning)
                    activity.findViewById<EditText>(R.id.ext_pin5)
                        .setBackgroundResource(R.drawable.rounded_wrong_otp_wraning)
                    activity.findViewById<EditText>(R.id.ext_pin6)
                        .setBackgroundResource(R.drawable.rounded_wrong_otp_wraning)
                    // Sign-up is disabled and dimmed to 0.65 alpha until something re-enables it.
                    activity.findViewById<Button>(R.id.btn_sign_up).setEnabled(false)
                    activity.findViewById<Button>(R.id.btn_sign_up)
                        .setAlpha(0.65f)
                }
            } else {
                // Only statuses 281 and 502 reach this branch.
                activity.fetchMaintenanceData()
            }
        } else {
            // HTTP 429 gets the too-many-requests text; every other null-body reply gets the
            // generic account error.
            if (response.code() == 429) {
                ToastUtils.showError(activity, activity.getString(R.string.too_many_request))
            } else {
                ToastUtils.showError(activity, activity.getString(R.string.difficulty_acccount_api))
            }
        }
    }
}
