/*
 * Marks singleMeetingStatus as loading when the upsert flow starts collecting.
 */
package com.jalrivan.meetup.viewmodel

import app.state.LoadState


internal fun MeetingViewModel.onEditMeetingStart() {
    singleMeetingStatus.value = LoadState.OnLoading(true)
}
