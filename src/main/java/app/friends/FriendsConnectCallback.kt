/*
 * Forwards each result to the activity's UI thread as a FriendsConnectResultTask, built from the
 * code and the friendsArray given at construction. The response text is dropped. Errors show the
 * difficulty_acccount_api toast. Both paths dereference the activity, so it must be non-null.
 */
package app.friends

import com.jalrivan.app.R
import com.jalrivan.app.useronboarding.FriendsConnectActivity
import connect.FriendsConnectResultTask
import app.core.ResultListener
import org.json.JSONArray
import com.jalrivan.app.utils.ToastUtils

class FriendsConnectCallback(
    @JvmField val activity: FriendsConnectActivity?,
    @JvmField val friendsArray: JSONArray
) : ResultListener {
    override fun onResult(code: Int, response: String) {
        activity!!.runOnUiThread(
            FriendsConnectResultTask(code, activity, friendsArray)
        )
    }

    override fun onError(errorMsg: String) {
        ToastUtils.showToast(activity, activity!!.getString(R.string.difficulty_acccount_api))
    }
}
