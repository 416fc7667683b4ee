/*
 * Shows a month calendar and, under it, the meetings of the chosen day for the user passed in the
 * fragment arguments. The chosen day is kept as start-of-day millis in selectedDateMillis. Picking
 * a date, swiping down or resuming calls onRefresh, which launches a fetch in the MeetingViewModel
 * scope and observes meetingListStatus, so meetingsObserver rebuilds the list and its adapter. A
 * month change requests calendarEvents for that month, and each selectedSlotsStatus change redraws
 * the calendar decorators. Since onViewCreated sets today before onResume runs, the first refresh
 * already has a date to fetch.
 */
package com.jalrivan.meet.view.fragment


import app.meeting.DateTimeHelper
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.binding.CalendarBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import com.jalrivan.meet.view.activity.MeetingActivity
import com.jalrivan.app.allhomevideos.dialog.ObserverDispatcher
import com.jalrivan.meet.view.adapter.CalendarMeetingAdapter
import com.jalrivan.meet.view.dialog.ProgressDialog2
import com.jalrivan.meetup.viewmodel.MeetingViewModel
import com.jalrivan.meetup.viewmodel.NotificationViewModel
import com.jalrivan.meetup.viewmodel.calendarEvents
import com.jalrivan.meetup.viewmodel.fetchMeetings
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import decorator.CurrentDateDecorator
import extensions.toCalendarDay
import kotlinx.coroutines.launch
import app.model5.LocalMeetingData
import app.model5.LoggedInUserData
import app.model5.RemoteMeetingData
import app.state.LoadState
import java.util.ArrayList
import java.util.Calendar

/**
 * Also the swipe-to-refresh listener, so the pull gesture reaches onRefresh.
 */
class CalendarMeetingsFragment : SettingsBaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read from the "user_data" argument in onCreate; null when absent, and passed as is to every
     * fetch and to the adapter.
     */
    var userData: LoggedInUserData? = null
    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var calendarBinding: CalendarBinding

    val meetingViewModel: MeetingViewModel by viewModels()
    /**
     * Created on the first read of sharedViewLocalMeet and reused for the rest of the fragment's
     * life.
     */
    private val defaultUserDataDelegate by lazy {
        LocalMeetingData()
    }

    // Selectable range: from the start of the month six months back to the end of the month a year ahead
    private val dateRangeDelegate by lazy {
        // Example: on 15 March, minus six months gives 15 September of the year before, and the
        // day is then reset to the 1st.
        val minDateCalendar = Calendar.getInstance().apply {
            add(Calendar.MONTH, -6)
            set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
        }
        // Example: on 15 March, plus twelve months gives 15 March of next year, and the day
        // becomes the 31st, the last of that month.
        val maxDateCalendar = Calendar.getInstance().apply {
            add(Calendar.MONTH, 12)
            set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
        }
        val minDate = minDateCalendar.toCalendarDay()
        val maxDate = maxDateCalendar.toCalendarDay()
        minDate to maxDate
    }
    val notificationViewModel: NotificationViewModel by viewModels()
    /**
     * One list for the whole fragment; the observer empties and refills it in place and hands it
     * to each new adapter.
     */
    val meetings: ArrayList<RemoteMeetingData> by lazy {
        arrayListOf()
    }
    private var loadingDialog: ProgressDialog2? = null
    /**
     * Null until onViewCreated sets today, and while null onRefresh fetches nothing.
     */
    private var selectedDateMillis: Long? = null
    private val meetingsObserver = Observer<LoadState<List<RemoteMeetingData>>> { state ->
        // The loading states leave the list as it is; a failure shows it empty.
        if (state is LoadState.OnLoading) return@Observer
        // Only OnSuccess carries data; every other non-loading state yields null here, which
        // leaves the list cleared.
        val meetingList = (state as? LoadState.OnSuccess)?.data
        // Stops the pull-to-refresh spinner once a final state arrives, whatever started the
        // refresh.
        calendarBinding.swipeRefreshMeetings.isRefreshing = false
        meetings.clear()
        meetingList?.let { meetings.addAll(it) }
        // Exactly one of the list and the empty-state group is visible.
        calendarBinding.calendarMeetings.isVisible = meetings.isNotEmpty()
        calendarBinding.noInvitationsGroup.isVisible = meetings.isEmpty()
        // A new adapter for each list (rows bound afresh), whose row actions the action listener handles.
        meetingAdapter = CalendarMeetingAdapter(meetings, userData, CalendarMeetingActionListener(this))
        calendarBinding.calendarMeetings.adapter = meetingAdapter
        meetingAdapter?.notifyDataSetChanged()
    }
    /** Answers a join request made from the list: opens the meeting, or shows why not. */
    val joinStatusObserver = ObserverDispatcher(this, 18)
    /**
     * Reloads the unread invitation count for the current user each time a dialog using this
     * listener is dismissed.
     */
    val dialogDismissListener = DialogInterface.OnDismissListener {
        notificationViewModel.unreadInvitationCount(userData)
    }
    /**
     * The emitted value is ignored; each change only redraws the decorators so the calendar shows
     * the newly loaded events.
     */
    private val calendarEventsObserver = Observer<Any?> {
        calendarBinding.calendar.invalidateDecorators()
    }
    var meetingAdapter: CalendarMeetingAdapter? = null

    /**
     * Creates the progress dialog at most once and reuses it; with no activity attached nothing is
     * created and showing does nothing. Hiding dismisses but keeps the instance.
     */
    fun showLoading(show: Boolean) {
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = activity?.let {
                    ProgressDialog2(it)
                }
            }
            loadingDialog?.show()
        } else
            loadingDialog?.dismiss()
    }

    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 and later use the typed getParcelable; older versions read an untyped Parcelable
        // and cast it, so a value of another type also gives null.
        userData = arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable("user_data", LoggedInUserData::class.java)
            } else
                @Suppress("DEPRECATION")
                getParcelable<Parcelable>("user_data") as? LoggedInUserData
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflatedView = layoutInflater.inflate(R.layout.fragment_calendar, container, false)
        // Each lookup goes through findRequiredView, so a layout missing one of these ids fails
        // here with its resource name, not later with a null view.
        val materialCalendarView = findRequiredView<MaterialCalendarView>(inflatedView, R.id.calendar)
        val group = findRequiredView<Group>(inflatedView, R.id.calendar_group)
        val recyclerView = findRequiredView<RecyclerView>(inflatedView, R.id.calendar_meetings)
        val closeButton = findRequiredView<View>(inflatedView, R.id.collapse_calendar)
        val collapseView = findRequiredView<View>(inflatedView, R.id.collapse_calendar_view)
        val textView = findRequiredView<MaterialTextView>(inflatedView, R.id.date)
        val imageView = findRequiredView<AppCompatImageView>(inflatedView, R.id.date_dropdown)
        findRequiredView<AppCompatImageView>(inflatedView, R.id.no_invitations)
        findRequiredView<AppCompatImageView>(inflatedView, R.id.no_invitations_bg)
        val group2 = findRequiredView<Group>(inflatedView, R.id.no_invitations_group)
        findRequiredView<MaterialTextView>(inflatedView, R.id.no_invitations_title)
        val button = findRequiredView<MaterialButton>(inflatedView, R.id.schedule_meeting)
        val swipeRefreshLayout = findRequiredView<SwipeRefreshLayout>(inflatedView, R.id.swipe_refresh_meetings)
        val view = findRequiredView<View>(inflatedView, R.id.view)
        // The layout root must be a ConstraintLayout, or this cast throws.
        val root = inflatedView as ConstraintLayout
        calendarBinding = CalendarBinding(
            root,
            materialCalendarView,
            group,
            recyclerView,
            closeButton,
            collapseView,
            textView,
            imageView,
            group2,
            button,
            swipeRefreshLayout,
            view
        )
        return root
    }

    // Looks up a view of the inflated layout, failing with the resource name when it is missing
    private fun <T : View> findRequiredView(root: View, id: Int): T {
        // The message ends with the name that getResourceName returns for the id.
        return root.findViewById<T>(id) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(id)
            )
        )
    }

    override fun onRefresh() {
        // Fetches only when a day is chosen; the fetch runs in the ViewModel scope, so it
        // continues past this view's lifetime.
        selectedDateMillis?.let { dateMillis ->
            val viewModel = meetingViewModel
            val user = userData
            viewModel.viewModelScope.launch {
                viewModel.fetchMeetings(user, dateMillis)
            }
        }
        // Tied to viewLifecycleOwner, so the observation ends when the view is destroyed; each
        // refresh registers the same observer with the same owner.
        meetingViewModel.meetingListStatus.observe(viewLifecycleOwner, meetingsObserver)
    }

    override fun onResume() {
        super.onResume()
        // Resuming reloads the chosen day, so the list also updates after returning from
        // MeetingActivity.
        onRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Limits navigation and selection to the months of dateRangeDelegate.
        calendarBinding.calendar.state().edit()
            .setMinimumDate(dateRangeDelegate.first)
            .setMaximumDate(dateRangeDelegate.second)
            .commit()
        val leftArrow: Drawable = calendarBinding.calendar.leftArrowMask
        activity?.let {
            // SRC_IN keeps the arrow's shape and paints it white; this is skipped when no activity
            // is attached.
            leftArrow.setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ContextCompat.getColor(it, R.color.white),
                    BlendModeCompat.SRC_IN
                )
            )
        }
        val rightArrow: Drawable = calendarBinding.calendar.rightArrowMask
        activity?.let {
            rightArrow.setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ContextCompat.getColor(it, R.color.white),
                    BlendModeCompat.SRC_IN
                )
            )
        }
        // Today at the start of the day is the first selection, so the refresh from onResume loads
        // today's meetings.
        val calendar = DateTimeHelper.startOfDay(null)
        selectedDateMillis = calendar.timeInMillis
        calendarBinding.date.text = DateTimeHelper.formatDayMonth(null)
        val dateToday = calendar.toCalendarDay()
        // Marks today's cell; the decorator is added once each time the view is created.
        calendarBinding.calendar.addDecorators(
            CurrentDateDecorator(activity, dateToday)
        )
        val viewModel = meetingViewModel
        val user = userData
        val year = dateToday.year
        val month = dateToday.month
        // Requests event markers for the month shown at start; later months go through the month
        // listener.
        viewModel.viewModelScope.launch {
            viewModel.calendarEvents(month, year, user)
        }
        meetingViewModel.selectedSlotsStatus.observe(viewLifecycleOwner, calendarEventsObserver)
        // Picking a day closes the calendar panel and reloads the list for the start of that day.
        calendarBinding.calendar.setOnDateChangedListener { _, date, _ ->
            calendarBinding.date.text = DateTimeHelper.formatDayMonth(date)
            selectedDateMillis = DateTimeHelper.startOfDay(date).timeInMillis
            calendarBinding.calendarGroup.isVisible = false
            onRefresh()
        }
        // Only the new month's events are requested; the chosen day and the list stay as they are.
        calendarBinding.calendar.setOnMonthChangedListener { _, date ->
            val monthViewModel = meetingViewModel
            val monthUser = userData
            monthViewModel.viewModelScope.launch {
                monthViewModel.calendarEvents(date.month, date.year, monthUser)
            }
        }
        calendarBinding.collapseCalendar.setOnClickListener {
            calendarBinding.calendarGroup.isVisible = false
        }
        calendarBinding.date.setOnClickListener {
            calendarBinding.calendarGroup.isVisible = true
        }
        calendarBinding.swipeRefreshMeetings.setOnRefreshListener(this)
        calendarBinding.scheduleMeeting.setOnClickListener {
            requireContext().startActivity(Intent(requireContext(), MeetingActivity::class.java))
        }
        // Runs the date label's click listener, so the calendar panel is open when the screen
        // first appears.
        calendarBinding.date.performClick()
    }

    /** The meeting data a calendar join fills with the room token before MeetingActivity opens (ObserverDispatcher 18). */
    val sharedViewLocalMeet: LocalMeetingData get() = defaultUserDataDelegate

    /** The signed-in user and the chosen day, as the schedule launch names them. */
    val userInfo: LoggedInUserData? get() = userData
    /**
     * Null until onViewCreated sets the start of today.
     */
    val selectedDayTimeInMillis: Long? get() = selectedDateMillis

    /** The chosen day (selectedDateMillis), as the meetings result (ResultObserver kind 20) reads and sets it. */
    var selectedDate: Long?
        get() = selectedDateMillis
        set(value) {
            // Writes only the field and does not reload the list; onRefresh must run to fetch the
            // new day.
            selectedDateMillis = value
        }
}
