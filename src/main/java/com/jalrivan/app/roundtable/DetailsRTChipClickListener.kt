/*
 * Removes a clicked chip from the activity's newTagList and gives that same list back to the chip
 * view, so the view redraws without the chip.
 */
package com.jalrivan.app.roundtable

import com.jalrivan.app.chipview.Chip
import com.jalrivan.app.chipview.ChipClickListener
import com.jalrivan.app.chipview.ChipView

class DetailsRTChipClickListener(private val activity: DetailsRTActivity, private val chipView: ChipView) : ChipClickListener
{
    override fun onChipClick(chip: Chip?)
    {
        val chips = activity.newTagList as ArrayList<Chip>
        chips.remove(chip)
        chipView.setChipList(activity.newTagList as ArrayList<Chip>)
    }
}
