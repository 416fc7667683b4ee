/*
 * Posts each result to the activity's UI thread as a FriendToggleTask for the clicked ContactItem.
 * The activity must be non-null there, and onError discards errors.
 */
package app.friends

import com.jalrivan.app.useronboarding.FriendsActivity
import app.contacts.ContactItem
import app.core.ResultListener

class FriendToggleCallback(@JvmField val activity: FriendsActivity?, @JvmField val model: ContactItem) :
    ResultListener {
    override fun onResult(code: Int, response: String) {
        activity!!.runOnUiThread(
            FriendToggleTask(response, code, activity, model)
        )
    }

    override fun onError(errorMsg: String) {
    }
}
