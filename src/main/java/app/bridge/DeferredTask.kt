/*
 * A Runnable that carries a status code, an action code and up to three untyped values; run picks
 * its work by the action code. Only action 1 is handled, and any other code does nothing. Action 1
 * appends one page of accepted or rejected audio items to a bottom sheet and rebinds its
 * RecyclerView. The secondary constructor fixes the action at 1 and sets the argument roles.
 */
package app.bridge

import app.roundtable.ui.AcceptRejectAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.AcceptRejectBottomSheet
import com.oney.WebRTCModule.WebRTCModule
import log.Logger
import app.model4.AcceptedRejectedAudioResponse

/**
 * Runnable whose work is chosen by [action]: 1 applies a paged response to an [AcceptRejectBottomSheet].
 */
class DeferredTask(
    val first: Int,
    val action: Int,
    val target: Any?,
    val second: Any?,
    val third: Any?
) : Runnable {

    /**
     * Here second is the response body and third is the page-size limit as a string.
     */
    constructor(first: Int, second: String, target: AcceptRejectBottomSheet, third: String) :
        this(first, 1, target, second, third)

    override fun run() {
        when (action) {
            1 -> {
                val response = second as String
                val sheet = target as AcceptRejectBottomSheet
                val limit = third as String
                // For any status other than 200 the sheet is left unchanged, and canLoadMore keeps
                // its old value.
                if (first == 200) {
                    Logger.debug("pegination res :" + response)
                    val obj = Gson().fromJson(
                        response,
                        AcceptedRejectedAudioResponse::class.java
                    )

                    // Items are appended, so earlier pages stay, and a new adapter is built over
                    // the full list each time a page arrives.
                    sheet.items.addAll(obj.data)
                    val items = sheet.items
                    if (items != null) {
                        val context = sheet.requireContext()
                        sheet.adapter = AcceptRejectAdapter(context, items)
                        (sheet.getCachedView(R.id.recycler_rt_notimsg) as RecyclerView).setHasFixedSize(true)
                        sheet.layoutManager = LinearLayoutManager(sheet.activity)
                        (sheet.getCachedView(R.id.recycler_rt_notimsg) as RecyclerView).layoutManager = sheet.layoutManager
                        (sheet.getCachedView(R.id.recycler_rt_notimsg) as RecyclerView).adapter = sheet.adapter
                        sheet.adapter?.notifyDataSetChanged()
                    } else {
                        sheet.adapter?.notifyDataSetChanged()
                    }
                    // Loading more is allowed only when the page came back full. With a limit of
                    // "20", 20 items gives true and 13 gives false. A limit that is not numeric
                    // throws NumberFormatException.
                    sheet.canLoadMore = obj.data.size == Integer.parseInt(limit)
                }
            }
        }
    }
}
