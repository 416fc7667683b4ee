package com.jalrivan.app.roundtable

import android.view.View
import android.widget.AdapterView
import com.jalrivan.meet.view.activity.ScheduleActivity

/**
 * Dropdown picks on the meeting schedule form. Kind 1 (the only one built) is the end-time list:
 * the picked label's time becomes the range's end and the end fields are refreshed.
 */
class ItemSelectListener(private val activity: ScheduleActivity, private val kind: Int) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            1 -> {
                // position indexes the map keys in their iteration order, as the list shows them.
                val label = activity.toIntervals.keys.toTypedArray()[position]
                activity.selectedRange = Pair(activity.selectedRange.first, activity.toIntervals[label])
                activity.updateToDateFields()
            }
        }
    }
}
