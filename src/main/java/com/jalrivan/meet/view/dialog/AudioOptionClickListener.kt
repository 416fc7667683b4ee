/*
 * Handles a click in the room options sheet according to an action code fixed at construction.
 * Action 0 reports the sheetParticipants id with false through onOptionSelected and closes the
 * sheet. Any other value only changes which option rows are visible and leaves the sheet open.
 */
package com.jalrivan.meet.view.dialog

import android.view.View
import extensions.hide
import extensions.show

class AudioOptionClickListener(
    private val dialog: RoomOptionsSheet,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                dialog.onOptionSelected(dialog.binding?.sheetParticipants?.id, false)
                // dismissAllowingStateLoss lets the sheet close even after its state has been
                // saved, where dismiss would throw.
                dialog.dismissAllowingStateLoss()
            }
            else -> {
                // optionLayoutScreenShare is shown only when a screen-share flag is set, but groupViewMode is
                // hidden either way.
                if (dialog.state.isScreenShareLayoutModeEnabled ||
                    dialog.state.isRemoteScreenSharingEnabled
                ) dialog.binding?.optionLayoutScreenShare?.show()
                dialog.binding?.groupViewMode?.hide()
            }
        }
    }
}
