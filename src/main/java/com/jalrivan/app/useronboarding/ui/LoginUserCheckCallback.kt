/*
 * Handles the reply to a user check made from LoginActivity; the progress dialog is dismissed
 * first for every reply. On status 200 it opens VerifyOTPOrPasswordActivity with extras describing
 * how the user logs in. The activity's isEmailMode and isLoading flags fill IS_PHONE and
 * IS_USERNAME. When isLoading is set, the JSON array in body.data can supply the registered email
 * or phone in place of the typed text. Other statuses and missing bodies lead to maintenance data
 * or a toast.
 */
package com.jalrivan.app.useronboarding.ui

import model.ApiResponse

import android.content.Intent
import app.util5.AppUtils
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import com.jalrivan.app.R
import com.jalrivan.app.utils.ToastUtils
import org.json.JSONArray
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class LoginUserCheckCallback(
    private val activity: LoginActivity
) : Callback<ApiResponse> {

    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        AppUtils.dismissDialog()
        val body = response.body()
        if (body != null) {
            when {
                body.statusCode == 200 -> {
                    // The text of the checked button in rdo_grp_type becomes the LOGIN_TYPE extra.
                    val radioButton: RadioButton = activity.findViewById(activity.findViewById<RadioGroup>(R.id.rdo_grp_type).checkedRadioButtonId)
                    val intent = Intent(activity, VerifyOTPOrPasswordActivity::class.java)
                    intent.putExtra("LOGIN_TYPE", radioButton.text)
                    // IS_PHONE starts as isEmailMode and is overwritten with true below when the
                    // username resolves to a phone number.
                    intent.putExtra("IS_PHONE", activity.isEmailMode)
                    intent.putExtra("IS_USERNAME", activity.isLoading)
                    // body.data is parsed as a JSON array string, and only its first object is
                    // inspected.
                    if (activity.isLoading && body.data != null) {
                        val jsonArray = JSONArray(body.data!!)
                        // An empty first object falls back to the text typed in et_phone_or_email.
                        if (jsonArray.getJSONObject(0).length() > 0) {
                            val enteredData: String
                            // Email takes precedence, so an object holding both "email" and
                            // "phone_number" yields the email, with
                            // IS_USERNAME_REGISTERED_WITH_EMAIL set to true.
                            if (jsonArray.getJSONObject(0).has("email")) {
                                enteredData = jsonArray.getJSONObject(0).getString("email")
                                intent.putExtra("IS_USERNAME_REGISTERED_WITH_EMAIL", true)
                            } else {
                                if (jsonArray.getJSONObject(0).has("phone_number")) {
                                    intent.putExtra("IS_PHONE", true)
                                    enteredData = jsonArray.getJSONObject(0).getString("phone_number")
                                    intent.putExtra("IS_USERNAME_REGISTERED_WITH_EMAIL", false)
                                } else {
                                    // With neither key present, ENTERED_USERDATA is empty and
                                    // IS_USERNAME_REGISTERED_WITH_EMAIL is not put at all.
                                    enteredData = ""
                                }
                            }
                            intent.putExtra("ENTERED_USERDATA", enteredData)
                        } else {
                            intent.putExtra(
                                "ENTERED_USERDATA",
                                activity.findViewById<EditText>(R.id.et_phone_or_email).text.trim().toString()
                            )
                        }
                    } else {
                        // When not in username mode, or when data is null, the trimmed typed text
                        // is passed on.
                        intent.putExtra(
                            "ENTERED_USERDATA",
                            activity.findViewById<EditText>(R.id.et_phone_or_email).text.trim().toString()
                        )
                    }
                    activity.startActivity(intent)
                }
                // Status 253 shows the not-registered message and stays on this screen.
                body.statusCode == 253 -> {
                    ToastUtils.showToast(
                        activity,
                        activity.getString(R.string.not_registerd_kindly_login)
                    )
                }
                body.statusCode == 281 -> {
                    activity.fetchMaintenanceData()
                }
                // Checked after the specific statuses, so an unmatched status with an empty
                // message does nothing visible.
                body.message.isNotEmpty() -> {
                    ToastUtils.showToast(activity, body.message)
                }
            }
        } else {
            // Without a body, 502 loads maintenance data, 429 shows the too-many-requests message
            // and any other code shows a generic error.
            when {
                response.code() == 502 -> activity.fetchMaintenanceData()
                response.code() == 429 -> ToastUtils.showToast(
                    activity,
                    activity.getString(R.string.too_many_request)
                )
                else -> ToastUtils.showToast(
                    activity,
                    activity.getString(R.string.facing_difficulty_rt)
                )
            }
        }
    }

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        AppUtils.dismissDialog()
        ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api))
    }
}
