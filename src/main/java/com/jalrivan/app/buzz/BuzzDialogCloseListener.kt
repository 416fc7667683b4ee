/*
 * Closes a dialog on a button click in the way the what code picks: cancel for 0, 1, 6 and 7, no
 * action for 4, and dismiss for every other value.
 */
package com.jalrivan.app.buzz

import android.content.DialogInterface

class BuzzDialogCloseListener(val what: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (what) {
            0 -> dialog.cancel()
            1 -> dialog.cancel()
            2 -> dialog.dismiss()
            3 -> dialog.dismiss()
            4 -> {
                // leaves the dialog as it is
            }
            5 -> dialog.dismiss()
            6 -> dialog.cancel()
            7 -> dialog.cancel()
            else -> dialog.dismiss()
        }
    }
}
