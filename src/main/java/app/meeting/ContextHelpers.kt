package app.meeting

import android.app.Activity
import android.app.DatePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import java.util.Calendar

/** Puts [text] on the clipboard as plain text. */
fun Context.copyToClipboard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
}

/** Shows [message] in a short toast; a null message shows nothing. */
fun Context.showToast(message: String?) {
    if (message != null) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/** Starts [activityClass]. */
fun Activity.launchActivity(activityClass: Class<out Activity>) {
    startActivity(Intent(this, activityClass))
}

/**
 * A date picker for a meeting's start ([fromDate]) or end, opened on that side of
 * [datePickerState] (or today) and not before today; the chosen day, at midnight, goes to
 * [onDateTimeSet] with [fromDate].
 */
fun createDatePickerDialog(
    context: Context,
    onDateTimeSet: (Long, Boolean) -> Unit,
    datePickerState: Pair<Long?, Long?>,
    fromDate: Boolean,
): DatePickerDialog {
    val calendar = Calendar.getInstance()
    (if (fromDate) datePickerState.first else datePickerState.second)?.let { calendar.timeInMillis = it }
    val dialog = DatePickerDialog(
        context,
        { _, year, month, dayOfMonth ->
            onDateTimeSet(DateTimeHelper.dateToMillis(year, month + 1, dayOfMonth, true), fromDate)
        },
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH),
    )
    dialog.datePicker.minDate = DateTimeHelper.startOfDay(null).timeInMillis
    return dialog
}
