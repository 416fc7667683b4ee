package com.jalrivan.meetup.viewmodel

import androidx.activity.result.d_2
import app.state.LoadState

internal fun MeetingViewModel.onEditMeetingError(t: Throwable) {
    // The Failed write comes last, so it is the value left in singleMeetingStatus.
    // localizedMessage may be null.
    d_2.q(false, singleMeetingStatus)
    singleMeetingStatus.value = LoadState.Failed(t.localizedMessage)
}
