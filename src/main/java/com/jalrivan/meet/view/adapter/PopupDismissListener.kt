package com.jalrivan.meet.view.adapter

import android.widget.PopupWindow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PopupDismissListener(private val holder: CalendarMeetingAdapter.CalendarMeetingViewHolder) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        // Each dismissal starts its own timer, and nothing cancels an earlier pending one.
        CoroutineScope(Dispatchers.IO).launch {
            // Clear the flag half a second after the popup is dismissed
            delay(500)
            holder.pendingDismiss = false
        }
    }
}
