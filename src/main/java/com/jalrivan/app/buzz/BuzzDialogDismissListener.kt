/*
 * Closes a dialog on a button click, picked by the what code: cancel for 0, 3, 5, 6, 7 and 8, and
 * dismiss for 1, 2, 4 and every other value.
 */
package com.jalrivan.app.buzz

import android.content.DialogInterface

class BuzzDialogDismissListener(val what: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (what) {
            // cancel also notifies any OnCancelListener before it dismisses, so the two kinds of
            // code differ only in that callback.
            0 -> dialog.cancel()
            1 -> dialog.dismiss()
            2 -> dialog.dismiss()
            3 -> dialog.cancel()
            4 -> dialog.dismiss()
            5 -> dialog.cancel()
            6 -> dialog.cancel()
            7 -> dialog.cancel()
            8 -> dialog.cancel()
            else -> dialog.dismiss()
        }
    }
}
