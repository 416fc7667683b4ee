/*
 * Reports an invite entry and its position to the adapter's listener on click, then disables that
 * row's follow button.
 */
package app.roundtable.ui

import android.view.View
import app.model4.InviteEntry

class ModelClickListener(
    private val adapter: InviteByNotiAdapter,
    private val model: InviteEntry,
    private val position: Int,
    private val viewHolder: InviteByNotiAdapter.ViewHolder
    ) : View.OnClickListener {
        override fun onClick(view: View) {

            adapter.listener.onItemAction(model, position)

            viewHolder.binding.followButton.isEnabled = false
        }

}
