/*
 * Dispatches meeting-menu selections for MeetFragment, where p1 is a string resource id naming the
 * action, or -1 to mark the item at index p2 as selected. The calendar is collapsed first if its
 * fragment is attached. The action then opens scheduling, shows the calendar or the join dialog,
 * or creates a personal meeting.
 */
package com.jalrivan.meet.view.fragment

import androidx.lifecycle.viewModelScope
import com.jalrivan.app.R
import com.jalrivan.meet.view.activity.ScheduleActivity
import com.jalrivan.meetup.viewmodel.personalMeeting
import androidx.core.os.bundleOf
import kotlinx.coroutines.launch
import app.util5.AppUtils

class MeetingsMenuFunction(val receiver: MeetFragment): Function2<Int, Int, Unit>
{
	override fun invoke
	(
		p1: Int,
		p2: Int
	)
	{
		val calendarFragment = receiver.calendarFragment
		// activity is non-null only while the fragment is attached, so calendarBinding is touched
		// only then.
		if (calendarFragment.activity != null)
		{
			calendarFragment.calendarBinding.collapseCalendar.callOnClick()
		}
		when (p1)
		{
			R.string.schedule   ->
			{
				receiver.activity?.let {
					AppUtils.launchActivity(
						context = it, clazz = ScheduleActivity::class.java,
						extras = bundleOf(
							Pair("name", receiver.userData?.name),
							Pair("username", receiver.userData?.username),
							Pair("access_token", receiver.userData?.accessToken),
							Pair("is_anonymous", receiver.userData?.isAnonymousUser),
						)
					)
				}
			}
			
			-1                  ->
			{
				receiver.menuItems[p2].apply {
					isSelected = true
				}
				receiver.menuAdapter.notifyItemChanged(p2)
			}
			
			R.string.meeting_calendar ->
			{
				receiver.showChildFragment(receiver.calendarFragment)
			}
			
			R.string.new_meeting      ->
			{
				receiver.joining=true
				// roomStatus is observed with the fragment as lifecycle owner, so deepLinkHandler
				// receives updates only while that lifecycle is active.
				receiver.meetingViewModel.apply {
					viewModelScope.launch {
						personalMeeting(receiver.userData)
					}
					roomStatus.observe(receiver, receiver.deepLinkHandler)
				}
			}
			
			R.string.meet_join        ->
			{
				receiver.showJoinMeetingDialog()
			}
			
			else                ->
			{}
		}
	}
}
