/*
 * Handles a room options sheet click by action code. Action 0 copies optionCopy's text to the
 * clipboard if the sheet still has a context. Any other value reports optionLayoutSpeaker's id
 * with false. Both paths dismiss the sheet.
 */
package com.jalrivan.meet.view.dialog

import android.view.View
import app.meeting.copyToClipboard

class CopyTextClickListener(
    private val dialog: RoomOptionsSheet,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                dialog.context?.let { context ->
                    context.copyToClipboard(dialog.binding?.optionCopy?.text.toString())
                }
                dialog.dismissAllowingStateLoss()
            }
            else -> {
                dialog.onOptionSelected(dialog.binding?.optionLayoutSpeaker?.id, false)
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
