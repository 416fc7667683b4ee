/*
 * Applies a follow-toggle result on the UI thread. Codes 200 and 252 flip the follow state of
 * every contact whose username matches the clicked model, in whichever list is visible, then push
 * that list to the adapter. Code 204 and code 253 show toasts, 281 or 502 fetch maintenance data,
 * and any other code returns without changes.
 */
package app.friends

import com.jalrivan.app.R
import com.jalrivan.app.useronboarding.FriendsActivity
import app.contacts.ContactItem
import org.json.JSONObject
import com.jalrivan.app.utils.ToastUtils

class FriendToggleTask(
    @JvmField val response: String,
    @JvmField val code: Int,
    @JvmField val activity: FriendsActivity?,
    @JvmField val model: ContactItem
) : Runnable {
    override fun run() {
        val message = response
        val target = activity!!
        val clicked = model
        System.out.println(message)
        val status = code
        if (status != 200) {
            // Status 252 skips this block and falls through to the toggle below, exactly like 200.
            if (status != 252) {
                if (status == 204) {
                    ToastUtils.showToast(target, target.getString(R.string.error_empty_data))
                    return
                }
                if (status == 281 || status == 502) {
                    target.fetchMaintenanceData()
                    return
                }
                if (status == 253) {
                    // The body must be JSON with a message string; org.json throws JSONException
                    // otherwise.
                    ToastUtils.showToast(target, JSONObject(message).getString("message"))
                    return
                } else {
                    return
                }
            }
        }
        val userId = clicked.username
        // Computed once before the loops, so every matching username gets the same value even if
        // the clicked model is itself in the list and flips first.
        val newState = !clicked.isFollowing
        // Only the list the screen currently shows is walked: filteredContacts while filtering,
        // otherwise contacts.
        if (target.isFiltering) {
            for (item in target.filteredContacts) {
                val friend = item as ContactItem
                if (friend.username == userId) {
                    friend.isFollowing = newState
                }
            }
            target.adapter!!.updateList(target.filteredContacts)
        } else {
            for (item in target.contacts) {
                val friend = item as ContactItem
                if (friend.username == userId) {
                    friend.isFollowing = newState
                }
            }
            target.adapter!!.updateList(target.contacts)
        }
    }
}
