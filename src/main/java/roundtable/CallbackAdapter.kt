package roundtable

import android.widget.EditText
import app.model4.RoundTableData
import androidx.arch.core.util.Function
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
            val date = dateFormatter.element.parse(t?.start)
            val from = dateFormatter.element.parse(startTime.text.toString())
            val to = dateFormatter.element.parse(endTime.text.toString())
            // Both bounds are inclusive: a start equal to from or to is kept, and only dates
            // strictly outside the range are dropped.
            validTime = !((!date.after(from) && date != from) || (!date.before(to) && date != to))
        } else {
            validTime = true
        }
        return validTime
    }
}
