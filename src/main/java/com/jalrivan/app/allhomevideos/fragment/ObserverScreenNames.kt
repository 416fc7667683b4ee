package com.jalrivan.app.allhomevideos.fragment

import app.binding.CaptureCallbackAdapter
import binding.FragmentHighlightsShowcasesBinding
import com.jalrivan.app.profile.adapter.HighlightsAdapter
import com.jalrivan.app.profile.adapter.ShowCasesAdapter
import com.jalrivan.app.scrolls.activities.ScrollsActivity
import com.jalrivan.app.scrolls.bottomsheet.CommentBottomSheet
import com.jalrivan.app.views.profile.HighLightsShowCases

// Second names the observers of this package read, each forwarding to the screen's own member.

/** The scrolls screen's adapter (ResultObserver kind 13). */
internal fun ScrollsActivity.scrollsAdapter() = getScrollsAdapter()

/** The scrolls screen's binding (ResultObserver kind 13). */
internal fun ScrollsActivity.requireBinding(): CaptureCallbackAdapter = binding

/** The scrolls screen's one message line: the loading text while nothing is listed (kind 13). */
internal val CaptureCallbackAdapter.loadingMessage get() = errorMessage

/** The same message line as the empty-list view (DispatchingObserver kind 8). */
internal val CaptureCallbackAdapter.noDataView get() = errorMessage

/** The scrolls list (DispatchingObserver kind 8). */
internal val CaptureCallbackAdapter.contentList get() = scrollsRecyclerView

/** The comment sheet's loaded comments, as the adapter shows them (ResultObserver kind 14). */
internal val CommentBottomSheet.posts get() = comments

/** The highlights list (DispatchingObserver kind 13). */
internal val FragmentHighlightsShowcasesBinding.rvHighlights get() = rvHighLights

/** The showcases section (ResultObserver kind 18). */
internal val FragmentHighlightsShowcasesBinding.contentLayout get() = clShowCases

/** After the last highlights page on the own profile: the "add" entry (DispatchingObserver kind 13). */
internal fun HighlightsAdapter.refresh() = submitAddItem()

/** The showcases' "add" entry (ResultObserver kind 18). */
internal fun ShowCasesAdapter.showAddOption() = showAddItem()

/** The signed-in user (ResultObserver kind 18). */
internal fun HighLightsShowCases.currentUser() = userModel

/** The id of the profile shown (ResultObserver kind 18). */
internal val HighLightsShowCases.profileUserId get() = orgId

/** The calendar's meetings list (ResultObserver kind 20). */
internal fun com.jalrivan.meet.view.fragment.CalendarMeetingsFragment.meetings() = meetings

/** The signed-in meeting user the meetings adapter is built for (ResultObserver kind 20). */
internal val com.jalrivan.meet.view.fragment.CalendarMeetingsFragment.meetingConfig get() = userData

/** A calendar at [timeInMillis], or now when none is given (ResultObserver kind 20). */
internal fun app.meeting.DateTimeHelper.calendarOf(timeInMillis: Long?): java.util.Calendar =
    java.util.Calendar.getInstance().apply { if (timeInMillis != null) this.timeInMillis = timeInMillis }
