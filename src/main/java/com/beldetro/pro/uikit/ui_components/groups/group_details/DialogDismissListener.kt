/*
 * Handles a dialog button click, with the integer type choosing the branch. Type 0 forwards the
 * click to the group detail screen, type 2 leaves the dialog open, and every other type closes it.
 */
package com.beldetro.pro.uikit.ui_components.groups.group_details

import android.content.DialogInterface
import com.jalrivan.app.buzz.BuzzActivity
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.roundtable.view.fragment.RoomFragment

/**
 * Dialog click listener that closes the dialog; [type] selects the screen it belongs to.
 */
class DialogDismissListener (
    val type: Int

) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> BeldeTroGroupDetailActivity
                .onDialogButtonClick(
                    dialog,
                    which
                )

            1 -> {
                BuzzActivity.refreshListener.run {
                    // Unlike dismiss in the later branches, cancel also fires the dialog's cancel
                    // listener; dialog must be non-null or !! throws.
                    dialog!!.cancel()
                }
            }

            2 -> {
                // Only a static read happens here, so this listener neither cancels nor dismisses
                // the dialog.
                PlayRTRecordings.NO_FLAGS
            }

            3 -> {
                dialog!!.dismiss()
            }
            else -> {
                RoomFragment.activeScreenShareParticipant
                dialog!!.dismiss()
            }
        }
    }


}
