package reminders

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.CalendarContract

/** A round table as the device calendar gets it: its name and its start and end (epoch ms; 0 when unknown). */
data class ReminderDetails(val title: String, val startMillis: Long, val endMillis: Long)

/** Puts reminders in the device calendar. */
object ReminderUtils {
    /**
     * Opens the calendar's new-event screen filled with [details], with an alert; [chooserTitle]
     * heads the app chooser. Without a calendar app nothing opens.
     */
    @JvmStatic
    fun setReminder(activity: Activity, details: ReminderDetails, chooserTitle: String) {
        val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, details.title)
            .putExtra(CalendarContract.Events.HAS_ALARM, true)
        if (details.startMillis > 0) intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, details.startMillis)
        if (details.endMillis > 0) intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, details.endMillis)
        try {
            activity.startActivity(Intent.createChooser(intent, chooserTitle))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
