/*
 * Handles a selection from a row's popup menu, with actionType choosing which adapter and item
 * types to expect: 0 and 1 cover two round-table adapters, and any other value covers news
 * records. In both round-table branches, menu item ids 0, 1 and 2 mean share, view details and
 * report, and any other id opens the join-request screen for that round table. Both round-table
 * branches return false for every item, while the news branch returns true for every item. The
 * constructor takes the adapter and holder as general RecyclerView types, and each branch
 * downcasts them to what it needs.
 */
package com.jalrivan.app.allhomevideos.adapter

import android.content.Intent
import android.view.MenuItem
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.R
import com.jalrivan.app.api.PostRecord
import com.jalrivan.app.report.ReportPostActivity
import com.jalrivan.app.roundtable.JoinRequestRTActivity
import com.jalrivan.app.views.homenew.adapter.ForYouNewsAdapter
import app.utils.CommonUtils
import app.home.actions.PostAction
import com.jalrivan.app.allhomevideos.enums.AllRTItemClickEnums
import app.category.RoundTableData

class ItemMenuClickListener(val adapter: RecyclerView.Adapter<*>, val item: Any?, val holder: RecyclerView.ViewHolder, val actionType: Int) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item1: MenuItem): Boolean {
        val VIEW_DETAILS_CLICK = AllRTItemClickEnums.VIEWDETAILSCLICK
        val SHARE_CLICK = AllRTItemClickEnums.SHARECLICK
        return when (actionType) {
            0 -> {
                val m = adapter as RoundTableAdapter
                val roundTable = item as RoundTableData
                val roundTableViewHolder = holder as RoundTableAdapter.RoundTableViewHolder
                // The ids are compared with the literals 0 to 2, so the menu for these rows must
                // be built with items that carry exactly those ids.
                val which= item1.getItemId()
                val onSelect = m.roundTableActionListener
                when (which) {
                    0 -> {
                        // Share button clicked
                        onSelect.invoke(SHARE_CLICK, roundTable)
                        // All four outcomes in this branch return false to PopupMenu.
                        false
                    }

                    1 -> {
                        // View Details button clicked
                        onSelect.invoke(VIEW_DETAILS_CLICK, roundTable)
                        false
                    }

                    // The report screen is built from the round table's report content and started
                    // from the row's own context.
                    2 -> {
                        // Report button clicked
                        roundTableViewHolder.itemView.context.startActivity(
                            ReportPostActivity.createIntent(
                                roundTableViewHolder.itemView.context,
                                roundTable.toReportContent()
                            )
                        )
                        false
                    }

                    else -> {
                        // Handle other menu items if needed
                        val selectedRT = Intent(
                            roundTableViewHolder.itemView.context,
                            JoinRequestRTActivity::class.java
                        )
                        // For ids outside 0 to 2, the screen receives the round table id and its
                        // start time reformatted with the "dd MMM yy" pattern.
                        selectedRT.putExtra("R_ID", roundTable.id)
                        selectedRT.putExtra(
                            "date",
                            CommonUtils.formatIsoDate(roundTable.start, "dd MMM yy")
                        )
                        roundTableViewHolder.itemView.context.startActivity(selectedRT)
                        false
                    }
                }
            }

            1 -> {
                val m = adapter as RoundtableAdapter
                val data = item as RoundTableData
                // This local holder shadows the constructor property and is the downcast view
                // holder. Unlike branch 0, this adapter's callback also receives the row position.
                val holder = holder as RoundtableAdapter.RoundtableViewHolder
                val which = item1.getItemId()
                val onItemClick = m.onItemClick
                when (which) {
                    0 -> {
                        // Share button clicked
                        onItemClick(SHARE_CLICK, data, holder.absoluteAdapterPosition)
                        false
                    }

                    1 -> {
                        // View Details button clicked
                        onItemClick(VIEW_DETAILS_CLICK, data, holder.absoluteAdapterPosition)
                        false
                    }

                    2 -> {
                        // Report button clicked
                        holder.itemView.context.startActivity(
                            ReportPostActivity.createIntent(
                                holder.itemView.context,
                                data.toReportContent()
                            )
                        )

                        false
                    }

                    else -> {
                        // Handle other menu items if needed
                        val selectedRT =
                            Intent(holder.itemView.context, JoinRequestRTActivity::class.java)
                        selectedRT.putExtra("R_ID", data.id)
                        selectedRT.putExtra(
                            "date",
                            CommonUtils.formatIsoDate(data.start, "dd MMM yy")
                        )
                        holder.itemView.context.startActivity(selectedRT)
                        false
                    }
                }
            }

            else -> {
                val m = adapter as ForYouNewsAdapter
                val rtData = item as PostRecord
                val holder = holder as ForYouNewsAdapter.NewsViewHolder

                // Only the share item triggers an action; any other id in this branch does nothing
                // but still returns true.
                when (item1.getItemId()) {
                    R.id.menu_share_location -> {
                        m.onItemAction(rtData, PostAction.SHARE, holder.absoluteAdapterPosition)
                        true // Return true to indicate the click event was handled
                    }

                    else -> true
                }
            }
        }
    }
}
