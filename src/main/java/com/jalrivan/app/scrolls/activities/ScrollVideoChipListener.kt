/*
 * Removes a tapped tag chip in ScrollVideoActivity by taking it out of selectedMedia and
 * hashtagList, then redrawing cvTag from the chips that remain.
 */
package com.jalrivan.app.scrolls.activities

import android.util.Log
import com.jalrivan.app.chipview.Chip
import com.jalrivan.app.chipview.ChipClickListener

class ScrollVideoChipListener(val activity: ScrollVideoActivity) :
    ChipClickListener {

    override fun onChipClick(chip: Chip) {
        // The index is read before removal because hashtagList is kept parallel to selectedMedia,
        // so removing at the same index keeps the two lists aligned.
        val index = activity.selectedMedia.indexOf(chip)
        activity.selectedMedia.remove(chip)
        activity.hashtagList.removeAt(index)
        Log.d("@@@####", "setupUifortags: ${activity.hashtagList}")
        activity.binding.cvTag.setChipList(activity.selectedMedia)
    }
}
