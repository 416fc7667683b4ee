/*
 * Clears the list's loading flag, then publishes the thrown error's localized message as a
 * failure.
 */
package com.jalrivan.meetup.viewmodel

import app.state.LoadState

internal fun MeetingViewModel.onFetchMeetingsError(catch: Throwable) {
    meetingListStatus.value = LoadState.OnLoading(false)
    meetingListStatus.value = LoadState.OnFailed(catch.localizedMessage)
}
