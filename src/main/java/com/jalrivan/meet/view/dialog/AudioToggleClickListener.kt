package com.jalrivan.meet.view.dialog

import android.view.View

class AudioToggleClickListener(
    private val dialog: RoomOptionsSheet,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                dialog.onOptionSelected(dialog.binding?.sheetMessages?.id, false)
                dialog.dismissAllowingStateLoss()
            }
            else -> {
                // This flag is inverted, so an enabled full-screen layout mode sends false. Action
                // 0 instead sends sheetMessages with false.
                dialog.onOptionSelected(
                    dialog.binding?.optionFullscreen?.id,
                    !dialog.state.isFullScreenLayoutModeEnabled
                )
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
