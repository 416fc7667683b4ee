/*
 * Closes the dialog whose button was tapped, or leaves it open, by action code. Codes 0 and 3 do
 * nothing, codes 7 to 10 cancel it, which also fires any cancel listener, and every other code
 * dismisses it.
 */
package com.jalrivan.app.buzz

import android.content.DialogInterface

class DialogDismissClickListener(val action: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {

            0, 3 -> {
                // The dialog is left as it is
            }

            7, 8, 9, 10 -> {

                dialog.cancel()
            }

            else -> {

                dialog.dismiss()
            }
        }
    }

}
