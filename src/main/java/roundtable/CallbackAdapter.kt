package roundtable

import android.widget.EditText
import app.model4.RoundTableData
import androidx.arch.core.util.Function
import java.text.ParseException
import java.text.SimpleDateFormat
import kotlin.jvm.internal.Ref

/**
 * The past round tables' date filter: first and second are the from and to date fields, third the
 * shared date format.
 */
class CallbackAdapter(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : Function<Any?, Any?> {

    // Keeps a round table only if its start lies within the entered date range
    override fun apply(item: Any?): Any? {
        val startTime = first as EditText
        val endTime = second as EditText
        @Suppress("UNCHECKED_CAST")
        val dateFormatter = third as Ref.ObjectRef<SimpleDateFormat>
        val roundTable = item as RoundTableData
        val validTime: Boolean
        // If either date field is empty, the filter is off and every item is kept.
        if (startTime.text.toString().length != 0 && endTime.text.toString().length != 0) {
            val t = roundTable.time
            val start = t?.start
            validTime = if (start == null) false else try {
                val date = dateFormatter.element.parse(start)
                val from = dateFormatter.element.parse(startTime.text.toString())
                val to = dateFormatter.element.parse(endTime.text.toString())
                // Both bounds are inclusive: a start equal to from or to is kept, and only dates
                // strictly outside the range are dropped.
                !((!date.after(from) && date != from) || (!date.before(to) && date != to))
            } catch (e: ParseException) {
                true
            }
        } else {
            validTime = true
        }
        return validTime
    }

    /**
     * CameraX's preview hands its surface listener here when a surface request ends
     * (app.dispatch2.DispatchRunnable2 kind 5): the preview stream's pending work, when this adapter
     * serves a preview and [second] holds it, is cancelled without interrupting a running task. The
     * date filter the app builds holds no stream, so nothing is released then.
     */
    fun releasePreviewStream() {
        (second as? java.util.concurrent.Future<*>)?.cancel(false)
    }
}
