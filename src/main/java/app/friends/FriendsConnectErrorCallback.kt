/*
 * Posts each result to the activity's UI thread as a ResponseHandler built from the code, activity
 * and response. On error it shows errorMsg as a toast. The result path asserts that the activity
 * is non-null.
 */
package app.friends

import com.jalrivan.app.roundtable.activities.ResponseHandler
import com.jalrivan.app.useronboarding.FriendsConnectActivity
import app.core.ResultListener
import com.jalrivan.app.utils.ToastUtils

class FriendsConnectErrorCallback(@JvmField val activity: FriendsConnectActivity?) : ResultListener {
    override fun onResult(code: Int, response: String) {
        activity!!.runOnUiThread(
            ResponseHandler(code, activity, response)
        )
    }

    override fun onError(errorMsg: String) {
        // The toast shows errorMsg after a fixed prefix.
        ToastUtils.showToast(activity, "issue = " + errorMsg)
    }
}
