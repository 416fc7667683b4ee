/*
 * Sends the result code, without the response text, to a FriendsErrorTask on the activity's UI
 * thread. On error it shows errorMsg behind a fixed prefix in a toast.
 */
package app.friends

import com.jalrivan.app.useronboarding.FriendsActivity
import app.core.ResultListener
import com.jalrivan.app.utils.ToastUtils

class FriendsErrorCallback(@JvmField val activity: FriendsActivity) : ResultListener {
    override fun onResult(code: Int, response: String) {
        activity.runOnUiThread(
            FriendsErrorTask(code, activity)
        )
    }

    override fun onError(errorMsg: String) {
        ToastUtils.showToast(activity, "Error = $errorMsg")
    }
}
