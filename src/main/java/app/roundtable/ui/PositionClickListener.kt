/*
 * When clicked, it stores its position as the calendar adapter's selected position, sets
 * selectionEnabled to false, reports the position to the holder's listener, and then redraws every
 * row.
 */
package app.roundtable.ui

import android.view.View

class PositionClickListener(
    val adapter: CalendarDateAdapter,
    val position: Int,
    val holder: CalendarDateAdapter.DateViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.selectedPosition = position
        adapter.selectionEnabled = false
        holder.listener.onDateSelected(position)
        adapter.notifyDataSetChanged()
    }
}
