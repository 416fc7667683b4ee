/*
 * Applies the server's reply to a request action on one row of NetworkNotificationFragment, on the
 * UI thread. A 200 shows the reply's data.message, removes the row at position and redraws the
 * list. Codes 281 and 502 ask the NotificationNew host for maintenance data, 204, 252 and 253 show
 * an account toast, and any other code shows a generic error toast.
 */
package app.follow2

import com.jalrivan.app.R
import com.jalrivan.app.views.notification.NotificationNew
import org.json.JSONObject
import com.jalrivan.app.utils.ToastUtils

class FollowResponseRunnable(
    private val statusCode: Int, private val fragment: NetworkNotificationFragment,
    private val response: String, private val position: Int
) : Runnable {

    override fun run() {
        try {
            when (statusCode) {
                200 -> {
                    val data = JSONObject(response).optJSONObject("data")
                    ToastUtils.showFragmentToast(fragment, data?.optString("message") ?: "")
                    // position is the row index from the time of the call, so a removal earlier in
                    // the list shifts the target. An index past the end throws here and is dropped
                    // by the catch below.
                    fragment.items.removeAt(position)
                    fragment.updateList()
                }
                281, 502 -> {

                    val activity = fragment.activity as NotificationNew?
                    activity?.fetchMaintenanceData()
                }
                204, 252, 253 ->{
                    ToastUtils.showFragmentToast(
                        fragment,
                        fragment.getString(R.string.difficulty_acccount_api)
                    )}
                else -> ToastUtils.showFragmentToast(
                    fragment,
                    fragment.getString(R.string.something_went_wrong)
                )
            }
        } catch (e: Exception) {
            // Any exception is printed and the reply is dropped. That includes a body that is not
            // JSON.
            e.printStackTrace()
        }
    }
}
