/*
 * Handles a room options sheet click by action code. Action 0 reports sheetScreenShare's id with
 * the current isScreenShareEnabled value. Any other value reports optionLayoutGallery's id with
 * false. Both paths dismiss the sheet.
 */
package com.jalrivan.meet.view.dialog

import android.view.View

class ToggleClickListener(
    private val dialog: RoomOptionsSheet,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                dialog.onOptionSelected(
                    dialog.binding?.sheetScreenShare?.id,
                    dialog.state.isScreenShareEnabled
                )
                dialog.dismissAllowingStateLoss()
            }
            else -> {
                dialog.onOptionSelected(dialog.binding?.optionLayoutGallery?.id, false)
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
