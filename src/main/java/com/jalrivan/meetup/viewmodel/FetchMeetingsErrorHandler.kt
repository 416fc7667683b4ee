package com.jalrivan.meetup.viewmodel

import androidx.activity.result.d_2
import app.state.LoadState

/**
 * The Failed write comes last, so it is the value left in meetingListStatus. localizedMessage may
 * be null.
 */
internal fun MeetingViewModel.onFetchMeetingsError(catch: Throwable) {
    d_2.q(false, meetingListStatus)
    meetingListStatus.value = LoadState.Failed(catch.localizedMessage)
}
