/*
 * Posts OTP verification results to VerifyOtpResultRunnable on the verify screen's UI thread.
 * Errors go to a DispatchRunnable built with 25 on that same thread.
 */
package app.friends

import app.core.ResultListener
import app.dispatch2.DispatchRunnable
import com.jalrivan.app.useronboarding.VerifyActivity

class VerifyResponseListener(
    private val activity: VerifyActivity,
    private val isEmail: Boolean
) : ResultListener {

    override fun onResult(statusCode: Int, apiResponse: String) {
        activity.runOnUiThread(
            VerifyOtpResultRunnable(statusCode, activity, apiResponse, isEmail)
        )
    }

    override fun onError(errorMsg: String) {
        activity.runOnUiThread(
            DispatchRunnable(activity, 25)
        )
    }

}
