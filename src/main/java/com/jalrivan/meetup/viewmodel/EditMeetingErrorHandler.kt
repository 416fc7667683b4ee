/*
 * Clears the loading flag, then publishes the thrown error's localized message as a failure.
 */
package com.jalrivan.meetup.viewmodel

import app.state.LoadState

internal fun MeetingViewModel.onEditMeetingError(t: Throwable) {
    singleMeetingStatus.value = LoadState.OnLoading(false)
    singleMeetingStatus.value = LoadState.OnFailed(t.localizedMessage)
}
