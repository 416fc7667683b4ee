/*
 * Passes each reply and status code, with the timestamp string and JSON object captured at
 * construction, to a ResponseRunnable on the password screen's UI thread; onError does nothing.
 */
package app.friends

import com.jalrivan.app.roundtable.ResponseRunnable
import com.jalrivan.app.useronboarding.PasswordActivity
import app.core.ResultListener
import org.json.JSONObject

class ResponseWithDataHandler(
    private val activity: PasswordActivity,
    private val currentDateTime: String,
    private val finalJsonObject: JSONObject
) : ResultListener {

    override fun onResult(statusCode: Int, apiResponse: String) {
        // The runnable takes the reply before the status code, the reverse of this method's
        // parameters.
        activity.runOnUiThread(
            ResponseRunnable(
                apiResponse,
                statusCode,
                activity,
                currentDateTime,
                finalJsonObject
            )
        )
    }

    override fun onError(message: String) {

    }

}
