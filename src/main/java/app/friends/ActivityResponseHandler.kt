/*
 * Hands each result code and message to an ApiResponseRunnable on the password screen's UI thread;
 * onError does nothing.
 */
package app.friends

import com.jalrivan.app.roundtable.activities.ApiResponseRunnable
import com.jalrivan.app.useronboarding.PasswordActivity
import app.core.ResultListener

class ActivityResponseHandler(
    private val activity: PasswordActivity
) : ResultListener {

    override fun onResult(code: Int, message: String) {
        activity.runOnUiThread(
            ApiResponseRunnable(code, activity, message, 6)
        )
    }

    override fun onError(errorMsg: String) {

    }

}
