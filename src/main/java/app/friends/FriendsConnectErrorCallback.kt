package app.friends

import com.jalrivan.app.roundtable.activities.ResponseHandler
import com.jalrivan.app.useronboarding.FriendsConnectActivity
import kotlinx.coroutines.f0_2
import app.core.ResultListener
import com.jalrivan.app.utils.ToastUtils

class FriendsConnectErrorCallback(@JvmField val activity: FriendsConnectActivity?) : ResultListener {
    override fun onResult(code: Int, response: String) {
        // activity must be non-null, and the response is handled on the UI thread.
        activity!!.runOnUiThread(
            ResponseHandler(code, activity, response)
        )
    }

    override fun onError(errorMsg: String) {
        // The toast text comes from f0_2.m, not from errorMsg.
        ToastUtils.showToast(activity, "issue = " + f0_2.m)
    }
}
