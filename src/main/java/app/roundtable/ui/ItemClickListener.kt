/*
 * Handles clicks from two adapters with one listener: kind 0, set by the InviteByNotiAdapter
 * constructor, opens the entry user's profile on tab 1, and kind 1, set by the InviteAdapter
 * constructor, passes the ContactItem to that adapter's listener.
 */
package app.roundtable.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ContactItem
import app.language.InviteAdapter
import app.model4.InviteEntry
import com.jalrivan.app.profile.ProfileActivity

/**
 * The private constructor lets only the two public constructors choose kind, so the casts in
 * onClick always match the stored adapter and model.
 */
class ItemClickListener private constructor(
    private val kind: Int,
    private val adapter: RecyclerView.Adapter<*>,
    private val model: Any
) : View.OnClickListener {

    constructor(adapter: InviteByNotiAdapter, position: Int, model: InviteEntry) : this(0, adapter, model)

    constructor(adapter: InviteAdapter, model: ContactItem, position: Int) : this(1, adapter, model)

    override fun onClick(view: View) {

        when (kind) {
            0 -> {
                val inviteAdapter = adapter as InviteByNotiAdapter

                val entry = model as InviteEntry

                val username = entry.username

                inviteAdapter.context.startActivity(
                    ProfileActivity.ProfileIntents.createIntentWithTab(
                        inviteAdapter.context, username, 1))
            }
            else -> {
                val contactAdapter = adapter as InviteAdapter

                contactAdapter.listener.onInviteClick(model as ContactItem)
            }
        }
    }
}
