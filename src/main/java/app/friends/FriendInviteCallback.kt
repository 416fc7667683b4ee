/*
 * Posts each result to the activity's UI thread as a ListUpdateTask built for the clicked
 * ContactItem. The activity must be non-null there, and onError discards errors.
 */
package app.friends

import com.jalrivan.app.useronboarding.FriendsInviteActivity
import app.contacts.ContactItem
import app.core.ResultListener

class FriendInviteCallback(@JvmField val activity: FriendsInviteActivity?, @JvmField val model: ContactItem) :
    ResultListener {
    override fun onResult(code: Int, response: String) {
        activity!!.runOnUiThread(
            ListUpdateTask(response, code, activity, model)
        )
    }

    override fun onError(errorMsg: String) {
    }
}
