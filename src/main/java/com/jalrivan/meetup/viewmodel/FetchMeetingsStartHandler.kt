package com.jalrivan.meetup.viewmodel

import androidx.activity.result.d_2

/**
 * Paired with the false call made first in both the error and result handlers.
 */
internal fun MeetingViewModel.onFetchMeetingsStart() {
    d_2.q(true, meetingListStatus)
}
