package com.jalrivan.app.utils

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AlertDialog

/**
 * Tells the user a message in a dialog with an OK button. A context that is not a live activity
 * cannot host a dialog, so there the message shows as a toast; a null context shows nothing.
 */
object AlertUtils {

    /** [cancelable] false keeps the dialog up until OK is pressed. */
    @JvmStatic
    @JvmOverloads
    fun showAlert(context: Context?, message: String?, cancelable: Boolean = true) {
        if (context == null || message == null) return
        if (context is Activity && !context.isFinishing) {
            AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                .show()
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }

    @JvmStatic
    fun showMessage(context: Context?, message: String?) = showAlert(context, message)
}
