/*
 * Applies the reply to a follow or unfollow request on one row of NetworkNotificationFragment, on
 * the UI thread. A 200 flips that row's follow flag, rebinds the row, marks the profile page for
 * refresh and tracks the event. Codes 281 and 502 ask the NotificationNew host for maintenance
 * data, and 204, 252 and 253 show toasts only while the fragment is attached. Any other code
 * changes nothing.
 */
package app.follow2

import app.social.user.UserRelation
import app.util3.Analytics
import com.jalrivan.app.R
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.notification.NotificationNew
import com.jalrivan.app.utils.ToastUtils

class FollowToggleRunnable(
    private val statusCode: Int, private val fragment: NetworkNotificationFragment,
    private val position: Int, private val model: UserRelation
) : Runnable {

    override fun run() {
        val data = model

        when (statusCode) {
            200 -> {
                PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)

                val list = fragment.items
                // The flag is set from model, the row the request was built from, and not toggled
                // in place. For example, if model.isYouFollow was true (an unfollow was sent), the
                // row becomes false and "UnFollow" is tracked.
                list[position].isYouFollow = !data.isYouFollow;
                // Passing a payload lets the adapter do a partial rebind of this row instead of a
                // full redraw.
                fragment.adapter?.notifyItemChanged(position, "payload")
                // The row is already updated at this point. A detached fragment skips only the
                // analytics call.
                val host = fragment.activity ?: return

                if (list[position].isYouFollow) {
                    Analytics.trackFollowEvent(
                        list[position].userId,
                        list[position].username,
                        "Follow",
                        host,
                        ""
                    )
                } else {
                    Analytics.trackFollowEvent(
                        list[position].userId,
                        list[position].username,
                        "UnFollow",
                        host,
                        ""
                    )
                }
            }
            281, 502 -> {

                val activity = fragment.activity as NotificationNew?
                activity?.fetchMaintenanceData()
            }
            253, 252 -> if (fragment.isAdded) ToastUtils.showFragmentToast(
                fragment, fragment.getString(R.string.error_send_correct_params)
            )
            204 -> if (fragment.isAdded) ToastUtils.showFragmentToast(fragment, fragment.getString(R.string.error_empty_data))
        }

    }
}
