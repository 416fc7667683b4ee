/*
 * Maps the status code of a verification send to UI feedback on the verify screen. A 200 starts
 * the resend timer; 502 and 281 fetch maintenance data. Codes 252 and 253 show fixed error toasts,
 * and any other code shows a message taken from the reply.
 */
package app.friends

import com.jalrivan.app.R
import com.jalrivan.app.useronboarding.VerifyActivity
import org.json.JSONException
import org.json.JSONObject
import com.jalrivan.app.utils.ToastUtils

class VerifyErrorRunnable(
    private val statusCode: Int,
    private val activity: VerifyActivity,
    private val apiResponse: String,
    private val isEmail: Boolean
) : Runnable {

    override fun run() {
        when (statusCode) {
            // On success the reply is only printed, never parsed; the resend countdown is the only
            // visible effect.
            200 -> {
                println(apiResponse)
                activity.startResendTimer()
            }


            502 -> activity.fetchMaintenanceData()
            // The isEmail flag picks the text: a wrong-parameters message for email, an
            // invalid-type message otherwise.
            252 -> ToastUtils.show(
                activity,
                if (isEmail) activity.getString(R.string.error_send_correct_params) else activity.getString(
                    R.string.error_invalid_type
                )
            )

            253 -> ToastUtils.show(
                activity,
                activity.getString(R.string.difficulty_acccount_api)
            )

            281 -> activity.fetchMaintenanceData()
            else -> {
                // Unlisted codes show the reply's message field when present, else a generic text.
                // A reply that does not parse as JSON keeps the generic text.
                var errorMessage = activity.getString(R.string.facing_difficulty_msg)
                try {
                    // For example, a 429 reply of {"message":"Too many tries"} toasts "Too many
                    // tries", while a 429 reply of {} toasts the generic difficulty text.
                    if (JSONObject(apiResponse).has("message")) {
                        errorMessage = JSONObject(apiResponse).getString("message")
                    }
                } catch (e: JSONException) {
                }
                ToastUtils.show(activity, errorMessage)
            }
        }
    }

}
