package app.friends

import app.core.ResultListener
import com.jalrivan.app.useronboarding.VerifyActivity

class VerifyErrorListener(
    private val activity: VerifyActivity,
    private val isEmail: Boolean
) : ResultListener {

    /**
     * Every status, 200 included, goes to VerifyErrorRunnable on the UI thread.
     */
    override fun onResult(statusCode: Int, apiResponse: String) {
        activity.runOnUiThread(
            VerifyErrorRunnable(statusCode, activity, apiResponse, isEmail)
        )
    }

    override fun onError(errorMsg: String) {

    }

}
