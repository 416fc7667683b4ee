/*
 * Handles a popup-menu choice for one of two lists, picked by kind. With kind 0 the host, payload
 * and holder are cast to roundtable notification types. The choice then leads to view details,
 * share, opening join requests with the roundtable id and a formatted start date, or opening the
 * report screen. Any other kind uses broadcast destination types, where only menu id 0 acts,
 * removing the destination. Ids with no branch do nothing.
 */
package app.roundtable.ui

import android.content.Intent
import android.view.MenuItem
import android.widget.PopupMenu
import accountsettings.listeners.BroadcastDestination
import adapter.BaseViewHolder
import adapter.ItemListAdapter
import broadcast.destination.BroadcastDestinationAdapter
import com.jalrivan.app.report.ReportPostActivity
import com.jalrivan.app.roundtable.JoinRequestRTActivity
import media.RoundtableAction
import app.model4.Roundtable4
import app.report.model.PostType
import app.report.model.ReportContentModel
import app.social.model.LinkedSocialAccount
import app.utils.CommonUtils

/**
 * kind must match the host, payload and holder types, or the casts below throw ClassCastException.
 */
class MenuItemClickListener2(
        val host: ItemListAdapter<*, *>,
        val payload: Any,
        val holder: BaseViewHolder,
        val kind: Int,
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            0 -> {
                val adapter = host as NotificationAdapter
                val data = payload as Roundtable4
                // Shadows the holder property with its narrowed type, for position and context
                // below.
                val holder = holder as NotificationAdapter.NotificationViewHolder
                when (item.itemId) {
                    // Menu ids are compared as plain numbers, so they must match the ids given
                    // when the menu items were added.
                    1 -> {
                        adapter.onItemAction(
                                RoundtableAction.VIEWDETAILSCLICK,
                                data,
                                holder.absoluteAdapterPosition
                        )
                    }
                    0 -> {
                        adapter.onItemAction(
                                RoundtableAction.SHARECLICK,
                                data,
                                holder.absoluteAdapterPosition
                        )
                    }
                    2 -> {
                        val intent1 = Intent(holder.itemView.context, JoinRequestRTActivity::class.java)
                        intent1.putExtra("R_ID", data.id)
                        intent1.putExtra(
                                "date",
                                CommonUtils.formatIsoDate(data.start, "dd MMM yy")
                        )
                        holder.itemView.context.startActivity(intent1)
                    }
                    // data.id must not be null here, or the !! throws; missing owner fields become
                    // empty strings.
                    3 -> {
                        holder.itemView.context.startActivity(
                                ReportPostActivity.createIntent(
                                        holder.itemView.context,
                                        ReportContentModel(
                                                data.id!!,
                                                data.owner?.userId.orEmpty(),
                                                data.owner?.name.orEmpty(),
                                                data.owner?.username.orEmpty(),
                                                PostType.ROUNDTABLE
                                        )
                                )
                        )
                    }
                }
            }
            else -> {
                val adapter = host as BroadcastDestinationAdapter
                val linked = payload as LinkedSocialAccount
                val holder = holder as BroadcastDestinationAdapter.DestinationViewHolder
                when (item.itemId) {
                    0 -> {
                        adapter.onOptionsClick(
                                BroadcastDestination.REMOVE,
                                linked,
                                holder.absoluteAdapterPosition
                        )
                    }
                }
            }
        }
        // Returning false reports the click as not consumed, even though each matched branch has
        // already acted.
        return false
    }
}
