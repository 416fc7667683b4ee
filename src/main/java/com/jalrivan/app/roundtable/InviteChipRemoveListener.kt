/*
 * Removes a tapped chip from the invite screen. It drops the chip from the activity's list and
 * redraws the chip view. It then deletes every phone and email JSON entry whose text equals the
 * chip's, and finally asks the activity to refresh the invite button.
 */
package com.jalrivan.app.roundtable

import com.jalrivan.app.R
import com.jalrivan.app.chipview.Chip
import com.jalrivan.app.chipview.ChipClickListener
import com.jalrivan.app.chipview.ChipView

class InviteChipRemoveListener(
    val activity: InviteRTActivity
) : ChipClickListener {

    override fun onChipClick(chip: Chip?) {
        (activity.chips as ArrayList<Chip>).remove(chip)
        (activity.getCachedView(R.id.chipEmailNumber) as ChipView).setChipList(activity.chips)
        if (activity.phonesJson.length() > 0) {
            // Walks indices from last to first so that a removal does not shift entries that are
            // still to be checked.
            for (i in activity.phonesJson.length() - 1 downTo 0) {
                if (chip!!.text == activity.phonesJson[i].toString()) {
                    activity.phonesJson.remove(i)
                }
            }
        }
        if (activity.emailsJson.length() > 0) {
            for (i in activity.emailsJson.length() - 1 downTo 0) {
                if (chip!!.text == activity.emailsJson[i].toString()) {
                    activity.emailsJson.remove(i)
                }
            }
        }
        activity.updateInviteButtonState()
    }
}
