/*
 * Removes a tapped chip from the moderator panel's pendingItems list in place, then redraws the
 * buzz chip view from that same list.
 */
package com.jalrivan.app.roundtable

import com.jalrivan.app.R
import com.jalrivan.app.chipview.Chip
import com.jalrivan.app.chipview.ChipClickListener
import com.jalrivan.app.chipview.ChipView

class ModerChipRemoveListener(private val activity: ModerPanelRTActivity) : ChipClickListener {
    override fun onChipClick(chip: Chip?) {
        // The cast requires pendingItems to be an ArrayList. Removing from it changes the
        // activity's own list.
        val list = activity.pendingItems as ArrayList<Chip>
        list.remove(chip)
        activity.findViewById<ChipView>(R.id.chip_modbuzz).setChipList(activity.pendingItems)
    }
}
