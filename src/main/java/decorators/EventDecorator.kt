/*
 * Calendar decorator that draws a dot under every day in a given set of dates. The calendar asks
 * shouldDecorate for each day and calls decorate for the days it accepts.
 */
package decorators

import android.content.Context
import androidx.core.content.ContextCompat
import com.jalrivan.app.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.spans.DotSpan

/** Marks the calendar days that have meetings with a dot in the app colour. */
class EventDecorator(context: Context?, dates: Collection<CalendarDay>) : DayViewDecorator {
    /**
     * A copy into a HashSet makes each shouldDecorate check a hash lookup and collapses duplicate
     * days. Later changes to the caller's collection have no effect.
     */
    private val dates = HashSet(dates)
    /**
     * With no context, a fixed ARGB colour is used; the literal does not fit in an Int, so toInt
     * is needed.
     */
    private val color = context?.let { ContextCompat.getColor(it, R.color.colorPrimary) } ?: 0xFF1E6FD9.toInt()

    override fun shouldDecorate(day: CalendarDay): Boolean = dates.contains(day)

    override fun decorate(view: DayViewFacade) {
        // The 5f is the dot radius passed to DotSpan.
        view.addSpan(DotSpan(5f, color))
    }
}
