/*
 * Popup-menu handler on the PlayRTRecordings screen. The item with id 0 builds a
 * ReportContentModel from the roundTable's id and its owner's user id, name and username, tagged
 * ROUNDTABLE. It then opens ReportPostActivity with that model as the EXTRA_POST_RT extra.
 */
package com.jalrivan.app.roundtable.activities

import android.content.Intent
import android.view.MenuItem
import android.widget.PopupMenu
import com.jalrivan.app.report.ReportPostActivity
import app.report.model.PostType
import app.report.model.ReportContentModel

class ReportMenuItemClickListener(private val activity: PlayRTRecordings) :
    PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            0 -> {
                val ownerPost=activity.roundTable
                val reportPostData = ownerPost?.let {
                    ReportContentModel(
                        it.id,
                        ownerPost.libRtOwnerData.userId,
                        ownerPost.libRtOwnerData.name,
                        ownerPost.libRtOwnerData.username, PostType.ROUNDTABLE
                    )
                }

                val intent = Intent(activity, ReportPostActivity::class.java)
                // If roundTable is null, reportPostData is null and the !! throws before the
                // activity starts.
                intent.putExtra("EXTRA_POST_RT", reportPostData!!)
                activity.startActivity(intent)
            }
        }
        // Returns false for every item, including the report item, so the click is reported as not
        // consumed.
        return false
    }
}
