package app.dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Plain alert dialogs with one OK button.
 */
object DialogUtils {

    /** Shows the error [message]; OK closes it. */
    @JvmStatic
    fun showErrorDialog(context: Context, message: String) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /** Shows [message]; OK runs [action]. */
    @JvmStatic
    fun showInfoDialog(context: Context, message: String, action: DialogInterface.OnClickListener) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, action)
            .show()
    }
}
