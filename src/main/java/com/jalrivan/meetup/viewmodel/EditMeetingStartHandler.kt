package com.jalrivan.meetup.viewmodel

import androidx.activity.result.d_2

/**
 * Paired with the false call that both onEditMeetingError and onEditMeetingResult make first.
 */
internal fun MeetingViewModel.onEditMeetingStart() {
    d_2.q(true, singleMeetingStatus)
}
