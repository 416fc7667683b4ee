/*
 * Maps a list fetch result onto meetingListStatus, clearing loading before setting the success or
 * failure state.
 */
package com.jalrivan.meetup.viewmodel

import app.model5.RemoteMeetingData
import app.state.FetchResult
import app.state.LoadState

internal fun MeetingViewModel.onFetchMeetingsResult(result: FetchResult<List<RemoteMeetingData>>) {
    meetingListStatus.value = LoadState.OnLoading(false)
    // Any other result variant leaves only the cleared loading state.
    when (result) {
        is FetchResult.OnSuccess -> {
            meetingListStatus.value = LoadState.OnSuccess(result.data)
        }
        is FetchResult.OnFailure -> {
            meetingListStatus.value = LoadState.OnFailed(result.exception)
        }
        else -> Unit
    }
}
