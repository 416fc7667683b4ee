/*
 * Handles the follow item of a popup menu on the recordings screen. It builds a JSON request
 * carrying the user handle and the opposite of the current follow state, and logs a matching
 * analytics event. It then hands the request to the activity and closes the menu.
 */
package com.jalrivan.app.roundtable.activities

import android.view.MenuItem
import android.widget.PopupMenu
import app.util3.Analytics
import org.json.JSONException
import org.json.JSONObject

class FollowMenuItemListener(
    private val activity: PlayRTRecordings,
    private val following: Boolean,
    private val popupMenu: PopupMenu,
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Only item id 0 sends a request; any other item just dismisses the menu.
        if (item.itemId == 0) {

            val jsonObject = JSONObject()

            try {
                jsonObject.put("handle", activity.userHandle)
                // When following is true the request type is "unfollow", so each tap toggles the
                // state.
                if (following) {
                    jsonObject.put("type", "unfollow")
                    Analytics.logFollowAction(activity.roundTable?.libRtModeratorData?.userId ?: "",
                        activity.roundTable?.libRtModeratorData?.username ?: "", "UnFollow",
                        activity, "")
                } else {
                    Analytics.logFollowAction(activity.roundTable?.libRtModeratorData?.userId ?: "",
                        activity.roundTable?.libRtModeratorData?.username ?: "", "Follow",
                        activity, "")
                    jsonObject.put("type", "follow")
                }
            } catch (e: JSONException) {
                // A failed put is only printed, and the request below is still sent with whatever
                // fields were set.
                e.printStackTrace()
            }

            activity.sendFollowRequest(jsonObject)
        }
        popupMenu.dismiss()
        return false
    }
}
