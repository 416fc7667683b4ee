/*
 * Sets meetingListStatus to loading as the fetch flow starts collecting.
 */
package com.jalrivan.meetup.viewmodel

import app.state.LoadState


internal fun MeetingViewModel.onFetchMeetingsStart() {
    meetingListStatus.value = LoadState.OnLoading(true)
}
