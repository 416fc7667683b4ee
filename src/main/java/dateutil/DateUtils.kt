package dateutil

import android.widget.TextView
import app.utils.CommonUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** Date and text helpers of the round table details screen. */
object DateUtils {

    /**
     * [value] is a server UTC time ("yyyy-MM-ddTHH:mm:ss...") or a picked date "MM/dd/yyyy"; the
     * result is in [pattern], "" when [value] is neither.
     */
    @JvmStatic
    fun formatDate(value: String, pattern: String): String {
        if (value.contains('T')) return CommonUtils.formatIsoDate(value, pattern)
        return try {
            SimpleDateFormat(pattern, Locale.ENGLISH).format(SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).parse(value)!!)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    /** The local time of day of the server UTC time [value], in [pattern]. */
    @JvmStatic
    fun formatTime(value: String, pattern: String): String = CommonUtils.formatIsoDate(value, pattern)

    /** Upper-cases the first letter of each word of [textView]'s text. */
    @JvmStatic
    fun capitalizeText(textView: TextView) {
        textView.text = textView.text.toString().split(" ").joinToString(" ") { word ->
            word.replaceFirstChar { it.titlecase(Locale.getDefault()) }
        }
    }
}
