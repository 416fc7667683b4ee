package app.ui.binding

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.google.android.material.button.MaterialButton
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.google.android.material.textview.MaterialTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.view.View
import androidx.viewbinding.ViewBinding

/** View binding of fragment_calendar: the views its screen reads, looked up by the code that inflates it. */
class CalendarBinding(
    private val rootView: ConstraintLayout,
    @JvmField val calendar: MaterialCalendarView,
    @JvmField val calendarGroup: Group,
    @JvmField val calendarMeetings: RecyclerView,
    @JvmField val collapseCalendar: View,
    @JvmField val collapseCalendarView: View,
    @JvmField val date: MaterialTextView,
    @JvmField val dateDropdown: AppCompatImageView,
    @JvmField val noInvitationsGroup: Group,
    @JvmField val scheduleMeeting: MaterialButton,
    @JvmField val swipeRefreshMeetings: SwipeRefreshLayout,
    @JvmField val view: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    // The names the calendar screen's observers read.
    /** The month calendar (calendar). */
    val calendarView: MaterialCalendarView get() = calendar
    /** The pull-to-refresh of the meeting list (swipeRefreshMeetings). */
    val swipeRefresh: SwipeRefreshLayout get() = swipeRefreshMeetings
    /** The meetings of the chosen day (calendarMeetings). */
    val meetingsList: RecyclerView get() = calendarMeetings
}

