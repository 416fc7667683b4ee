package com.jalrivan.meet.view.dialog

import android.view.View

class ToggleOptionClickListener(
    private val dialog: RoomOptionsSheet,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Action 0 passes isRecordingEnabled as is, while other values send optionLayoutScreenShare
                // with false. Both paths close the dialog.
                dialog.onOptionSelected(
                    dialog.binding?.sheetRecording?.id,
                    dialog.state.isRecordingEnabled
                )
                dialog.dismissAllowingStateLoss()
            }
            else -> {
                dialog.onOptionSelected(dialog.binding?.optionLayoutScreenShare?.id, false)
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
