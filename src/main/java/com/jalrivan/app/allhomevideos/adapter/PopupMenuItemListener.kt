/*
 * Turns a choice in a round table's popup menu into an action for one of three lists. The popup
 * type chosen at construction decides which adapter and holder classes the stored references are
 * cast to. The menu item id then picks share, view details or report, or in the category list the
 * join requests screen. Share and details go back through the adapter's callback with the round
 * table and the holder's position. Report and join requests start an activity from the holder's
 * context.
 */
package com.jalrivan.app.allhomevideos.adapter

import android.content.Intent
import android.view.MenuItem
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.category.RoundTableData
import com.jalrivan.app.report.ReportPostActivity
import com.jalrivan.app.roundtable.JoinRequestRTActivity
import app.roundtable.ui.RtListAdapter
import app.roundtable.ui.VideoAdapter
import app.utils.CommonUtils
import com.jalrivan.app.allhomevideos.enums.AllRTItemClickEnums

/**
 * Handles the round table popup menu. Item ids: 0 share, 1 view details, 2 report;
 * in the category list any other id opens the join requests screen.
 */
class PopupMenuItemListener : PopupMenu.OnMenuItemClickListener {
    /**
     * The round table the menu was opened for. onMenuItemClick's parameter shadows this name, so
     * the method body reaches it as this.item.
     */
    val item: RoundTableData
    val adapter: RecyclerView.Adapter<*>?
    val holder: RecyclerView.ViewHolder?
    val popupType: Int

    constructor(
        adapter: RecyclerView.Adapter<*>?,
        item: RoundTableData,
        holder: RecyclerView.ViewHolder?,
        popupType: Int
    ) {
        this.adapter = adapter
        this.item = item
        this.holder = holder
        this.popupType = popupType
    }

    /**
     * Both enum values are created up front because every popup type uses them for menu ids 0 and
     * 1.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val shareRt: AllRTItemClickEnums = AllRTItemClickEnums.SHARECLICK
        val viewDetails: AllRTItemClickEnums = AllRTItemClickEnums.VIEWDETAILSCLICK
        // Popup type 0 is the category list, 1 is the video list, and any other value is the round
        // table list.
        when (popupType) {
            0 -> {
                val adapter1 = adapter as RtCategoryAdapter?
                val holder1 = holder as RtCategoryAdapter.CategoryViewHolder?
                when (item.getItemId()) {
                    0 -> adapter1!!.onItemAction.invoke(
                        shareRt,
                        this.item,
                        holder1!!.getAbsoluteAdapterPosition()
                    )

                    1 -> adapter1!!.onItemAction.invoke(
                        viewDetails,
                        this.item,
                        holder1!!.getAbsoluteAdapterPosition()
                    )

                    2 -> {
                        // Report builds its content from the round table and launches from the row
                        // view's context.
                        holder1!!.itemView.getContext().startActivity(ReportPostActivity.createIntent(
                            holder1.itemView.getContext(), this.item.toReportContent()
                        ))
                    }

                    else -> {
                        // Any id other than 0 to 2 opens the join requests screen. It passes the
                        // round table id under "R_ID" and the start date, formatted with a day,
                        // short month and two-digit year pattern, under "date".
                        val intent = Intent(
                            holder1!!.itemView.getContext(),
                            JoinRequestRTActivity::class.java
                        )
                        intent.putExtra("R_ID", this.item.id)
                        intent.putExtra(
                            "date",
                            CommonUtils.formatIsoDate(this.item.start, "dd MMM yy")
                        )
                        holder1.itemView.getContext().startActivity(intent)
                    }
                }
            }

            1 -> {
                val adapter2 = adapter as VideoAdapter?
                val holder2 = holder as VideoAdapter.VideoViewHolder?
                when (item.getItemId()) {
                    0 -> adapter2!!.onItemClick.invoke(
                        shareRt,
                        this.item,
                        holder2!!.getAbsoluteAdapterPosition()
                    )

                    1 -> adapter2!!.onItemClick.invoke(
                        viewDetails,
                        this.item,
                        holder2!!.getAbsoluteAdapterPosition()
                    )

                    2 -> holder!!.itemView.getContext().startActivity(ReportPostActivity.createIntent(
                        holder.itemView.getContext(), this.item.toReportContent()
                    ))
                }
            }

            else -> {
                val adapter = adapter as RtListAdapter?
                val holder = holder as RtListAdapter.RtItemViewHolder?
                when (item.getItemId()) {
                    // onItemAction is nullable here, so a missing callback makes share and details
                    // do nothing. The !! still requires a non-null adapter and holder.
                    0 -> adapter!!.onItemAction?.invoke(
                        shareRt,
                        this.item,
                        holder!!.getAbsoluteAdapterPosition()
                    )

                    1 -> adapter!!.onItemAction?.invoke(
                        viewDetails,
                        this.item,
                        holder!!.getAbsoluteAdapterPosition()
                    )

                    2 -> holder!!.itemView.getContext().startActivity(ReportPostActivity.createIntent(
                        holder.itemView.getContext(), this.item.toReportContent()
                    ))
                }
            }
        }
        // Returning false tells PopupMenu that this listener did not consume the click.
        return false
    }
}
