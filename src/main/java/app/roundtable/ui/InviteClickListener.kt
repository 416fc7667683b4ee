/*
 * Forwards a tap on a roundtable notification row to the adapter's onItemAction, together with the
 * item and the row's position.
 */
package app.roundtable.ui

import android.view.View
import media.RoundtableAction
import app.model4.Roundtable4

class InviteClickListener(
    val adapter: NotificationAdapter,
    val item: Roundtable4,
    val holder: NotificationAdapter.NotificationViewHolder,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // kind 0 invites a following; any other kind accepts the invite
        when (kind) {
            0 -> {
                // The position is read at click time, so it reflects moves since binding; it can
                // be RecyclerView.NO_POSITION while the row is being removed.
                adapter.onItemAction(RoundtableAction.INVITE_FOLLOWING, item, holder.absoluteAdapterPosition)
            }
            else -> {
                adapter.onItemAction(RoundtableAction.ACCEPT_INVITE, item, holder.absoluteAdapterPosition)
            }
        }
    }
}
