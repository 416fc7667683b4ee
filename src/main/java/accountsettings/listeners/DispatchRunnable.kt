/*
 * Runs one of two UI-thread jobs, chosen by type. For type 0, built by OtpResponseCallback, it
 * reads the OTP verification response. On 200 it sends the pending email or phone number with
 * device info to changeDetails and passes the result to UpdateDetailsCallback; other listed codes
 * show a toast or fetch maintenance data. For type 1, built through the secondary constructor, it
 * passes a splash activity, a string id and the flag to JalrivanSplashActivity.routeAfterSplash.
 * Target and argument are cast according to type, so each caller must pair a type with the
 * matching objects.
 */
package accountsettings.listeners

import com.google.gson.JsonObject
import com.jalrivan.app.R
import com.jalrivan.app.settings.accountsettings.AccountSettingsActivity
import com.jalrivan.app.useronboarding.ui.JalrivanSplashActivity
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils as ToastHelper
import app.util3.AppHelper
import org.json.JSONException
import retrofit2.Response

/**
 * The meaning of flag depends on type. For 0 it selects email over phone, and for 1 it is
 * passed straight through.
 */
class DispatchRunnable(
    private val type: Int,
    private val target: Any,
    private val argument: Any,
    private val flag: Boolean
) : Runnable {

    /**
     * Fixes type to 1 and stores rtId as the argument, so run takes the splash routing branch.
     */
    constructor(
        activity: JalrivanSplashActivity,
        flag: Boolean,
        rtId: String
    ) : this(1, activity, rtId, flag)

    override fun run() {

        // type 0 handles the OTP check result, 1 routes the splash screen
        when (type) {

            0 -> {
                // These casts throw ClassCastException if a type 0 job was built with anything
                // other than an AccountSettingsActivity and a Retrofit Response.
                val activity = target as AccountSettingsActivity
                val response = argument as Response<*>
                activity.setLoadingIndicator(false)

                when (response.code()) {
                    200 -> {
                        val verifyType = if (flag) "email" else "phone"
                        // Switched back on because the follow-up change request is still pending;
                        // UpdateDetailsCallback switches it off when that call ends.
                        activity.setLoadingIndicator(true)

                        val jsonObject = JsonObject()
                        val call =
                            if (verifyType == "email") {
                                try {
                                    jsonObject.addProperty("email", activity.pendingEmail)
                                    jsonObject.add(
                                        "device_info",
                                        AppHelper.createDeviceInfo("", true)
                                    )
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                                // If accountApis is null, call stays null and nothing is enqueued.
                                activity.accountApis?.changeDetails(
                                    "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                                    jsonObject
                                )
                            } else {
                                var phoneNumber = activity.pendingPhone
                                // Strips the country code so it is sent only in its own field,
                                // e.g. pendingPhone "+919876543210" with countryCode "+91" gives
                                // phone_number "9876543210".
                                if (phoneNumber.contains(activity.countryCode)) {
                                    phoneNumber = phoneNumber.replace(activity.countryCode, "")
                                }
                                try {
                                    jsonObject.addProperty("phone_number", phoneNumber)
                                    jsonObject.addProperty("country_code", activity.countryCode)
                                    jsonObject.add(
                                        "device_info",
                                        AppHelper.createDeviceInfo("", true)
                                    )
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                                activity.accountApis?.changeDetails(
                                    "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                                    jsonObject
                                )
                            }

                        call?.enqueue(UpdateDetailsCallback(activity, verifyType))
                    }

                    500 -> ToastHelper.showToast(
                        activity,
                        activity.getString(R.string.difficulty_acccount_api)
                    )

                    281,
                    502 -> activity.fetchMaintenanceData()

                    252,
                    253 -> ToastHelper.showToast(
                        activity,
                        activity.getString(R.string.invalid_otp)
                    )
                }

                // Runs after every response code, including unlisted ones such as 404 that show no
                // message, so the OTP dialog closes whether or not verification passed.
                activity.dialog?.dismiss()
            }

            1 -> {
                val activity = target as JalrivanSplashActivity
                val rtId = argument as String
                JalrivanSplashActivity.routeAfterSplash(activity, rtId, flag, false)
            }
        }
    }
}
