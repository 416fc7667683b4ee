/*
 * Turns the StatusResult updates it observes into actions on CustomSignUpActivity. The
 * responseType given at construction fixes which flow an instance serves: 0 handles the OTP
 * request sent to an alternate phone, and any other value handles the organization prefill lookup.
 * The OTP flow shows a progress dialog while loading and opens OTP verification on success. The
 * prefill flow stores the returned data on the activity and then requests the sign-up form.
 */
package com.jalrivan.app.useronboarding.customsignup.activity

import model.ApiResponse

import android.content.Intent
import androidx.lifecycle.Observer
import app.util5.AppUtils
import com.google.gson.JsonObject
import com.jalrivan.app.R
import com.jalrivan.app.useronboarding.ui.VerifyOTPOrPasswordActivity
import com.jalrivan.app.utils.StatusResult.Status
import com.jalrivan.app.utils.StatusResult
import org.json.JSONArray
import retrofit2.Response
import com.jalrivan.app.utils.ToastUtils

class CustomSignUpResponseHandler(private val activity: CustomSignUpActivity, private val responseType: Int) : Observer<Any> {
    override fun onChanged(result: Any) {
        // Any other value type throws ClassCastException.
        result as StatusResult<*>

        when (responseType) {
            0 -> handleSendOtpOnAlternatePhone(result, activity)
            else -> handleOrgDetails(result, activity)
        }

    }

    private fun handleOrgDetails(result: StatusResult<*>, activity: CustomSignUpActivity) {
        when (result.status) {
            Status.SUCCESS -> {
                // A 200 with a JSON body stores the whole body in prefillResponse and its "data"
                // member in prefillData; e.g. {"data":{"name":"x"}} gives {"name":"x"}, while an
                // array or a missing "data" gives an empty object.
                val response = result.data as Response<*>?
                val jsonObject = response?.body() as JsonObject?
                if (response?.code() == 200 && jsonObject != null
                ) {
                    activity.prefillResponse = jsonObject
                    val dataObject = if (activity.prefillResponse.has("data") && activity.prefillResponse.get("data") is JsonObject) {
                        activity.prefillResponse.get("data").asJsonObject
                    } else JsonObject()
                    activity.prefillData = dataObject
                } else if (response?.code() == 409) {
                    ToastUtils.showToast(activity, activity.getString(R.string.you_are_already_a_part_of_this_organization))
                    val intent = Intent(activity, OrganizationInfoDetails::class.java)
                    activity.startActivity(intent)
                    activity.finish()
                } else {
                    // Other codes, a null response or a null body leave the form without prefill.
                    activity.prefillData = JsonObject()
                }

                // Runs after every SUCCESS branch, 409 included, so the form request follows the
                // prefill lookup in each case.
                activity.viewModel.getCustomSignUpForm(activity.orgName)
            }

            Status.ERROR -> {
                // A failed lookup still loads the form, just with empty prefill data.
                activity.prefillData = JsonObject()
                activity.viewModel.getCustomSignUpForm(activity.orgName)
            }

            Status.LOADING -> {
            }
        }

    }

    private fun handleSendOtpOnAlternatePhone(
        result: StatusResult<*>,
        activity: CustomSignUpActivity,
    ) {
        when (result.status) {
            Status.SUCCESS -> {
                // Closes the progress dialog opened in the LOADING branch.
                AppUtils.dismissDialog()
                val response = result.data as Response<*>?
                if (response?.code() == 200) {
                    val intent = Intent(activity, VerifyOTPOrPasswordActivity::class.java)
                    intent.putExtra("LOGIN_TYPE", "otp")
                    intent.putExtra("IS_PHONE", activity.isPhoneInput)
                    intent.putExtra("IS_USERNAME", false)

                    val jsonObject: ApiResponse? = response.body() as ApiResponse?
                    if (jsonObject?.data != null) {
                        // Only the first element is read; a non-object first element makes
                        // getJSONObject(0) throw JSONException.
                        val dataArrayRes = JSONArray(jsonObject.data as Collection<*>)
                        // An empty array, an empty first object or null data falls back to the
                        // contact the user typed.
                        if (dataArrayRes.length() > 0 && dataArrayRes.getJSONObject(0).length() > 0) {
                            val name: String
                            // Email wins when the first object has both keys; with neither,
                            // ENTERED_USERDATA is empty and IS_USERNAME_REGISTERED_WITH_EMAIL is
                            // left unset.
                            if (dataArrayRes.getJSONObject(0).has("email")) {
                                name = dataArrayRes.getJSONObject(0).getString("email")
                                intent.putExtra("IS_USERNAME_REGISTERED_WITH_EMAIL", true)
                            } else if (dataArrayRes.getJSONObject(0).has("phone_number")) {
                                name = dataArrayRes.getJSONObject(0).getString("phone_number")
                                intent.putExtra("IS_USERNAME_REGISTERED_WITH_EMAIL", false)
                            } else name = ""
                            intent.putExtra("ENTERED_USERDATA", name)
                        } else intent.putExtra("ENTERED_USERDATA", activity.contactInput)
                    } else intent.putExtra("ENTERED_USERDATA", activity.contactInput)

                    activity.startActivity(intent)
                } else {
                    // Any non-200 code only shows a toast and stays on this screen.
                    ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api))
                }
            }

            Status.ERROR -> {
                // Errors close the dialog without showing a message.
                AppUtils.dismissDialog()
            }

            Status.LOADING -> {
                AppUtils.showProgressDialog(activity, false)
            }
        }

    }
}
