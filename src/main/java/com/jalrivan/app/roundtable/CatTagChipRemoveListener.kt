/*
 * Removes a tapped chip from the category-tags activity's chip list and hands the shortened list
 * back to the tag chip view to redraw.
 */
package com.jalrivan.app.roundtable

import com.jalrivan.app.chipview.Chip
import com.jalrivan.app.chipview.ChipClickListener

class CatTagChipRemoveListener(private val activity: CatTagsRTActivity) : ChipClickListener {
    override fun onChipClick(chip: Chip?) {
        val chips = activity.chips_list as ArrayList<Chip>
        chips.remove(chip)
        activity.binding.tagChipView.setChipList(chips)
    }
}
