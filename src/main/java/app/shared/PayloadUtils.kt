package app.shared

import android.content.Context
import android.os.Looper
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.TextStyle
import java.time.DayOfWeek
import java.time.temporal.ChronoField
import java.util.Locale

/**
 * Also acts as a WeekDayFormatter; the constructor arguments are accepted but not stored, so every
 * instance behaves the same.
 */
class PayloadUtils() : WeekDayFormatter {

    @Suppress("UNUSED_PARAMETER")
    constructor(mode: Int) : this()

    companion object {

        @JvmField
        var instance: PayloadUtils? = null

        @JvmStatic
        fun isMainThread(): Boolean {
            // False on any thread without a Looper, because myLooper() returns null there.
            return Looper.myLooper() == Looper.getMainLooper()
        }

    }


    /**
     * The day comes as a Calendar day of week (1 is Sunday). The default locale is read on every
     * call, so a locale change shows on the next call.
     */
    override fun format(dayOfWeek: Int): CharSequence {
        val localTime = DayOfWeek.SUNDAY.plus((dayOfWeek - 1).toLong())
        val style = TextStyle.SHORT
        val locale = Locale.getDefault()
        val builder = DateTimeFormatterBuilder()
        builder.appendText(ChronoField.DAY_OF_WEEK, style)
        return builder.toFormatter(locale).format(localTime)
    }
}
