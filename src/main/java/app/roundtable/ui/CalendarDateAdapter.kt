/*
 * Shows a row of date cells in a RecyclerView and decides for each cell whether it is unavailable,
 * selected or selectable. The constructor splits the start date and a preselected end date into
 * day, month and year fields once. onBindViewHolder compares each cell's date with those fields,
 * then calls markUnavailable or markSelected, or resets the cell to its default look and attaches
 * a click listener. The public listener must be set before any view holder is created, and
 * selectedPosition and selectionEnabled are read again on every bind.
 */
package app.roundtable.ui

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.TextPairBindingBase
import androidx.core.content.ContextCompat
import com.jalrivan.app.R
import log.Logger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * dates sets the cells one to one with adapter positions; the Calendar arguments are read only in
 * init, so changing them afterwards has no effect.
 */
class CalendarDateAdapter(

    private val context: Context,
    private val dates: ArrayList<Date>,
    startDate: Calendar,
    maxDate: Calendar?,
    endDate: Calendar?
) : RecyclerView.Adapter<CalendarDateAdapter.DateViewHolder>() {

    /**
     * Parts of startDate; cells before this day are unavailable.
     */
    private val month: Int
    private val year: Int
    private val day: Int
    /**
     * Parts of the preselected date; a cell matching all three is shown selected while
     * selectionEnabled is true.
     */
    private val endDay: Int
    private val endMonth: Int
    private val endYear: Int

    /**
     * -1 matches no position; a change shows only when the affected cells are bound again.
     */
    var selectedPosition = -1
    var listener: OnDateClickListener? = null

    var selectionEnabled = true

    init {
        month = startDate.get(Calendar.MONTH)
        year = startDate.get(Calendar.YEAR)
        day = startDate.get(Calendar.DAY_OF_MONTH)

        // Without endDate, the day is the smallest day number in maxDate's month
        // (getActualMinimum), not maxDate's own day; with neither, startDate's day is used.
        endDay = when {
            endDate != null -> endDate.get(Calendar.DAY_OF_MONTH)
            maxDate != null -> maxDate.getActualMinimum(Calendar.DAY_OF_MONTH)
            else -> day
        }

        // Month and year of the preselected date come from endDate, then maxDate, then startDate
        endMonth = endDate?.get(Calendar.MONTH) ?: maxDate?.get(Calendar.MONTH) ?: month
        endYear = endDate?.get(Calendar.YEAR) ?: maxDate?.get(Calendar.YEAR) ?: year
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DateViewHolder {

        val binding =
            DataBindingUtil.inflate<app.binding.TextPairBindingBase>(
                LayoutInflater.from(context),
                R.layout.activity_rt_sschedule_date_item,
                parent,
                false
            )

        // Throws NullPointerException if listener is still null; each holder keeps the listener
        // that was set when it was created.
        return DateViewHolder(binding, listener!!)
    }

    override fun onBindViewHolder(
        holder: DateViewHolder,
        position: Int
    ) {

        val itemBinding = holder.binding

        val simpleDateFormat = SimpleDateFormat("EEE MMM dd HH:mm:ss", Locale.ENGLISH)

        var cal = Calendar.getInstance()

        // A fresh Calendar in the default time zone splits the cell's Date into parts that can be
        // compared with the start fields.
        cal.time = dates[position]

        val itemMonth = cal.get(Calendar.MONTH)
        val itemYear = cal.get(Calendar.YEAR)
        val itemDay = cal.get(Calendar.DAY_OF_MONTH)

        try {

            // Second line gets the abbreviated US-English day name, e.g. Mon; the first line gets
            // the day-of-month number.
            val formattedDayOfWeek = SimpleDateFormat("E", Locale.US).format(cal.getTime())
            itemBinding.secondText.text = formattedDayOfWeek

        } catch (ex: ParseException) {
            Logger.tag("Exception").error(ex.localizedMessage!!)
        }

        itemBinding.firstText.text = cal[Calendar.DAY_OF_MONTH].toString()

        // With start 15 March, a cell on 10 March of that year fails the day check, 10 April
        // passes both, and any later-year cell passes because itemYear <= year is false;
        // earlier-year cells are unavailable outright.
        if (itemYear >= year) {

            if (itemMonth < month && itemYear <= year) {

                markUnavailable(holder)

            } else if (itemDay < day && itemMonth <= month && itemYear <= year) {

                markUnavailable(holder)

            } else {

                val view = itemBinding.container

                // Only cells on or after the start date get a click listener.
                view.setOnClickListener(PositionClickListener(
                    this, position, holder))

                // An explicit selectedPosition and the end-date match are checked separately, so
                // two cells can look selected at once.
                if (selectedPosition == position) {

                    markSelected(holder)

                } else if (itemDay == endDay && itemMonth == endMonth && itemYear == endYear && selectionEnabled) {

                    markSelected(holder)

                } else {

                    // The default look is set in full because a recycled holder may still show a
                    // selected or unavailable style.
                    itemBinding.firstText.setTextColor(
                        ContextCompat.getColor(context, R.color.klgrey)
                    )

                    itemBinding.secondText.setTextColor(
                        ContextCompat.getColor(context, R.color.klgrey)
                    )

                    view.background = ContextCompat.getDrawable(context, R.drawable.rounded_button_blue_new)

                    view.backgroundTintList = null

                    view.alpha = 1f

                    view.isEnabled = true
                }
            }

        } else {

            markUnavailable(holder)
        }
    }

    override fun getItemCount() = dates.size

    /**
     * Green tint at full opacity, and disabled, so a selected cell fires no further clicks.
     */
    fun markSelected(holder: DateViewHolder) {

        val itemBinding = holder.binding

        itemBinding.firstText.setTextColor(
            ContextCompat.getColor(context, R.color.klgrey)
        )

        itemBinding.secondText.setTextColor(
            ContextCompat.getColor(context, R.color.klgrey)
        )

        val view = itemBinding.container

        view.background = ContextCompat.getDrawable(context, R.drawable.rounded_button_dgreen_new)

        view.backgroundTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.klgreen)
            )

        view.alpha = 1f

        view.isEnabled = false
    }

    /**
     * Same blue drawable as the default look with no tint, but with grey text, 0.6 alpha and
     * disabled.
     */
    fun markUnavailable(holder: DateViewHolder) {

        val itemBinding = holder.binding

        itemBinding.firstText.setTextColor(
            ContextCompat.getColor(context, R.color.cc_grey_text)
        )

        itemBinding.firstText.setTextColor(
            ContextCompat.getColor(context, R.color.cc_grey_text)
        )

        itemBinding.secondText.setTextColor(
            ContextCompat.getColor(context, R.color.cc_grey_text)
        )

        val view = itemBinding.container

        view.background = ContextCompat.getDrawable(context, R.drawable.rounded_button_blue_new)

        view.backgroundTintList = null

        view.alpha = 0.6f

        view.isEnabled = false
    }

    inner class DateViewHolder(
        val binding: TextPairBindingBase,
        val listener: OnDateClickListener
    ) : RecyclerView.ViewHolder(binding.root)

    interface OnDateClickListener {

        fun onDateSelected(position: Int)
    }
}
