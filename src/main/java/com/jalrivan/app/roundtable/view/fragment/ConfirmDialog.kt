package com.jalrivan.app.roundtable.view.fragment

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.jalrivan.app.R

/**
 * The room's confirmation dialog. [defaults] marks the arguments the caller leaves to their
 * defaults: bit 0 the title (none), bit 2 the positive text ("Yes"), bit 3 the negative text ("No"),
 * bit 4 the action (none). A null negative text shows no negative button; the positive button runs
 * [onPositive] and closes the dialog.
 */
fun showConfirmDialog(
    activity: Activity,
    title: String?,
    message: String?,
    positive: String?,
    negative: String?,
    onPositive: (() -> Unit)?,
    defaults: Int
) {
    val positiveText = if (defaults and 4 != 0) activity.getString(R.string.yes) else positive
    val negativeText = if (defaults and 8 != 0) activity.getString(R.string.no) else negative
    val action = if (defaults and 16 != 0) null else onPositive
    AlertDialog.Builder(activity).apply {
        if (defaults and 1 == 0) setTitle(title)
        setMessage(message)
        setPositiveButton(positiveText) { dialog, _ ->
            dialog.dismiss()
            action?.invoke()
        }
        if (negativeText != null) setNegativeButton(negativeText) { dialog, _ -> dialog.dismiss() }
    }.show()
}
