/*
 * Hands each result to an ApiResponseRunnable on the activity's UI thread, passing code, activity,
 * response and the fixed value 4. Errors are shown as a toast with a prefix. The result path
 * asserts that the activity is non-null.
 */
package app.friends

import com.jalrivan.app.roundtable.activities.ApiResponseRunnable
import com.jalrivan.app.useronboarding.FriendsActivity
import app.core.ResultListener
import com.jalrivan.app.utils.ToastUtils

class FriendsLogErrorCallback(@JvmField val activity: FriendsActivity?) : ResultListener {
    override fun onResult(code: Int, response: String) {
        activity!!.runOnUiThread(
            ApiResponseRunnable(code, activity, response, 4)
        )
    }

    override fun onError(errorMsg: String) {
        // The toast shows errorMsg after a fixed prefix.
        ToastUtils.showToast(activity, "Error = " + errorMsg)
    }
}
