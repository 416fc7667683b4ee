/*
 * Handles the login-token reply on the password screen. On 200 it stores the new access and
 * refresh tokens in AppState, preferences and the user model. It then sends a separate Volley POST
 * that registers this device's Android id and firebase token. Next it posts UserDispatch to the UI
 * thread without waiting for that POST. Codes 502 and 281 fetch maintenance data, 252 shows a
 * parameter-error toast, and any other code does nothing. onError passes the original request body
 * and user to DispatchTask on the UI thread.
 */
package app.friends

import android.provider.Settings
import app.core.AppState
import app.core.ResultListener
import app.dispatch2.DispatchTask
import app.dispatch2.UserDispatch
import app.invitation.JsonPostRequest
import app.model2.CallbackAdapter
import app.util2.ResponseParser
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.useronboarding.PasswordActivity
import com.jalrivan.app.utils.PrefsHelper
import org.json.JSONObject
import com.jalrivan.app.utils.ToastUtils
import com.android.volley.toolbox.Volley
import network.RetryPolicy

class SaveFirebaseTokenCallback(
    private val user: UserAccount,
    private val activity: PasswordActivity,
    private val request_objects: JSONObject
) : ResultListener {

    override fun onResult(statusCode: Int, apiResponse: String?) {
        when (statusCode) {
            200 -> {
                // A 200 reply must be non-null JSON with "refresh" and "access". If "refresh" is
                // missing, nothing is stored. If only "access" is missing, AppState.refreshToken
                // is already updated but the preferences are not.
                val json = JSONObject(apiResponse!!)
                val getAccessToken: String = AppState.accessToken
                AppState.refreshToken = json.getString("refresh")
                PrefsHelper.putString("ACCESS_TOKEN", json.getString("access"))
                // The refresh token is written from AppState, so memory and preferences hold the
                // same value.
                PrefsHelper.putString("REFRESH_TOKEN", AppState.refreshToken)
                user.token = json.getString("access")
                // The user is persisted after its token is set, so the saved model carries the new
                // access token.
                PrefsHelper.putObject("KEY_USER_MODEL", user)
                activity.mContext!!

                // Making a request for saving the firebase token
                val android_id = Settings.Secure.getString(
                    activity.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
                println(android_id)
                val device_token = AppState.firebaseToken
                println(device_token)
                val user_objects = JSONObject()
                user_objects.put("device-type", "android")
                user_objects.put("device-id", android_id)
                user_objects.put("firebase-token", AppState.firebaseToken)
                // Each 200 reply builds its own queue; the finished-listener below stops that
                // queue once its single request completes.
                val requestQueue = Volley.newRequestQueue(activity)
                val url = "https://useronboarding.service.example/" + "user/save_firebase/"
                // Failures of the save request are only printed. They never reach the user or
                // change the navigation that follows.
                val jsonRequestRegister = JsonPostRequest(
                    ResponseParser(15),
                    com.android.volley.Response.ErrorListener { it.printStackTrace() },
                    url,
                    user_objects
                )

                // The argument works out to 2500 × 12 = 30000.
                jsonRequestRegister.retryPolicy = RetryPolicy(2500 * 12)
                // Make the request
                requestQueue.addRequestFinishedListener(
                    com.android.volley.RequestQueue.RequestFinishedListener<Any> { requestQueue.stop() }
                )
                requestQueue.add(jsonRequestRegister)
                // Posted straight after enqueuing, so this runs whether or not the firebase save
                // has finished or succeeded.
                activity.runOnUiThread(
                    UserDispatch(
                        activity,
                        29,
                        user
                    )
                )

            }
            502 -> activity.fetchMaintenanceData()
            252 -> ToastUtils.show(
                activity,
                activity.getString(R.string.error_send_correct_params)
            )

            281 -> activity.fetchMaintenanceData()
        }

    }

    override fun onError(errorMsg: String?) {
        activity.runOnUiThread(
            DispatchTask(
                7, activity,
                request_objects, user
            )
        )
    }

}
