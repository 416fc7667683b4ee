/*
 * Forwards a click on a meeting row's menu to CalendarMeetingAdapter.onItemAction, passing the
 * meeting and the holder's current layout position.
 */
package com.jalrivan.meet.view.adapter

import android.view.View
import com.jalrivan.app.R
import app.model5.RemoteMeetingData

class MeetingMenuClickListener(
    private val adapter: CalendarMeetingAdapter,
    private val remoteMeetingData: RemoteMeetingData,
    private val holder: CalendarMeetingAdapter.CalendarMeetingViewHolder,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                adapter.onItemAction(v.id, remoteMeetingData, holder.layoutPosition)
            }

            else -> {
                // Any nonzero action is handled as edit, ignoring the clicked view's id, and then
                // closes the row's popup.
                adapter.onItemAction(R.id.edit, remoteMeetingData, holder.layoutPosition)
                holder.popupWindow.dismiss()

            }
        }
    }
}
