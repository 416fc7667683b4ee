/*
 * Turns a ResultListener reply into sheet state on the UI thread. It parses the page, appends it
 * to sheet.items and updates canLoadMore. The first page builds the adapter over that same list;
 * later pages only notify it.
 */
package com.jalrivan.app.roundtable

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ResultListener
import app.model4.AcceptedRejectedAudioResponse
import app.roundtable.ui.AcceptRejectAdapter
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.utils.ToastUtils

/**
 * Page of audience requests for AcceptRejectBottomSheet (limit 10). Status 200 appends the page to
 * the sheet's items and shows them; a page shorter than 10 ends paging. Any other status or an
 * error shows a round-table difficulty message.
 */
class AudienceListCallback(private val sheet: AcceptRejectBottomSheet) : ResultListener {

    override fun onResult(code: Int, message: String) {
        // If the sheet is no longer attached, the reply is dropped.
        val activity = sheet.activity ?: return
        activity.runOnUiThread {
            if (code == 200) {
                val page = Gson().fromJson(message, AcceptedRejectedAudioResponse::class.java).data
                sheet.items.addAll(page)
                // A page of 10 keeps paging open and a page of 7 closes it. A last page of exactly
                // 10 leaves it open until a following empty page sets it false.
                sheet.canLoadMore = page.size == 10
                val recycler = sheet.getCachedView(R.id.recycler_rt_notimsg) as RecyclerView
                // A null adapter marks the first page. Because the adapter wraps sheet.items
                // itself, later appends need only a notify.
                if (recycler.adapter == null) {
                    sheet.adapter = AcceptRejectAdapter(activity, sheet.items)
                    sheet.layoutManager = LinearLayoutManager(activity)
                    recycler.layoutManager = sheet.layoutManager
                    recycler.adapter = sheet.adapter
                } else {
                    // This redraws every row, although only the appended tail changed.
                    sheet.adapter?.notifyDataSetChanged()
                }
            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.facing_difficulty_rt))
            }
        }
    }

    override fun onError(error: String) {
        val activity = sheet.activity ?: return
        activity.runOnUiThread {
            ToastUtils.showToast(activity, activity.getString(R.string.facing_difficulty_rt))
        }
    }
}
