/*
 * Maps an upsert result onto singleMeetingStatus, clearing the loading flag before setting the
 * final state.
 */
package com.jalrivan.meetup.viewmodel

import app.model5.RemoteMeetingData
import app.state.FetchResult
import app.state.LoadState

internal fun MeetingViewModel.onEditMeetingResult(result: FetchResult<RemoteMeetingData>) {
    singleMeetingStatus.value = LoadState.OnLoading(false)
    // Results other than success or failure only clear loading and set no final state.
    when (result) {
        is FetchResult.OnSuccess -> {
            singleMeetingStatus.value = LoadState.OnSuccess(result.data)
        }
        is FetchResult.OnFailure -> {
            singleMeetingStatus.value = LoadState.OnFailed(result.exception)
        }
        else -> {
        }
    }
}
