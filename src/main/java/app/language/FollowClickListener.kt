/*
 * Forwards a tap to the adapter's FollowListener with the contact this listener was built for.
 */
package app.language

import android.view.View
import app.contacts.ContactItem

class FollowClickListener(
    val adapter: FollowAdapter,
    val model: ContactItem,
    position: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        adapter.listener.onFollowClick(model)
    }
}
