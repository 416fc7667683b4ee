package com.jalrivan.app.utils

import android.content.DialogInterface

/**
 * The OK button of an information dialog: it only closes the dialog.
 */
object DefaultDialogAction : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
