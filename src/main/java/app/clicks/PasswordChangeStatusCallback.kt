/*
 * Handles the reply to a password-status request. A 200 reply reads the pflag value from the first
 * data item and opens either VerifyOldPassword or NewChangePassword. Status 281 or HTTP 502 loads
 * maintenance data, 253 reports missing user data, and a network failure or empty data shows a
 * generic difficulty toast.
 */
package app.clicks

import android.content.Intent
import model.ApiResponse
import com.jalrivan.app.R
import com.jalrivan.app.settings.ChangePasswordNew.NewChangePassword
import com.jalrivan.app.settings.ChangePasswordNew.VerifyOldPassword
import com.jalrivan.app.settings.SettingsMenuActivityNew
import com.jalrivan.app.utils.ToastUtils
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PasswordChangeStatusCallback(val activity: SettingsMenuActivityNew) : Callback<ApiResponse> {

    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        val apiResponse = response.body()
        // A null body ends handling silently, with no toast and no screen change.
        if (apiResponse != null) {
            if (response.isSuccessful) {
                val passwordChangeStatusResponse = apiResponse as ApiResponse
                // Codes other than 200, 281 and 253 leave the screen unchanged.
                when (passwordChangeStatusResponse.code) {
                    200 -> {
                        if (passwordChangeStatusResponse.data != null && passwordChangeStatusResponse.data.size > 0) {
                            var pflag = false
                            try {
                                // The first item is read through its toString and parsed as JSON;
                                // a parse error or a missing key leaves pflag false.
                                val obj = JSONObject(passwordChangeStatusResponse.data[0].toString())
                                pflag = obj.getBoolean("pflag")
                            } catch (e1: JSONException) {
                                e1.printStackTrace()
                            }

                            // For example, {"pflag":true} opens VerifyOldPassword, while
                            // {"pflag":false} or {} opens NewChangePassword.
                            if (pflag) {
                                val intent = Intent(activity, VerifyOldPassword::class.java)
                                activity.startActivity(intent)
                            } else {
                                val intent = Intent(activity, NewChangePassword::class.java)
                                activity.startActivity(intent)
                            }
                        } else {
                            ToastUtils.showToast(activity, activity.getString(R.string.facing_difficulty_msg))
                        }
                    }
                    281 -> activity.fetchMaintenanceData()
                    253 -> ToastUtils.showToast(activity, activity.getString(R.string.error_not_find_user_data))
                    else -> { }
                }

            } else {
                if (response.code() == 502) {
                    activity.fetchMaintenanceData()
                }
            }
        }
    }

    /**
     * Any transport failure, with or without a network connection, shows this same toast.
     */
    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        ToastUtils.showToast(activity, activity.getString(R.string.facing_difficulty_msg))
    }
}
