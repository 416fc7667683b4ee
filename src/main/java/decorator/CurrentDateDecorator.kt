package decorator

import android.content.Context
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import com.jalrivan.app.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

/** Marks [today] on the meetings calendar: bold, in the accent colour when a context is at hand. */
class CurrentDateDecorator(private val context: Context?, private val today: CalendarDay) : DayViewDecorator {

    override fun shouldDecorate(day: CalendarDay): Boolean = day == today

    override fun decorate(view: DayViewFacade) {
        view.addSpan(StyleSpan(Typeface.BOLD))
        context?.let { view.addSpan(ForegroundColorSpan(ContextCompat.getColor(it, R.color.meet_today))) }
    }
}
