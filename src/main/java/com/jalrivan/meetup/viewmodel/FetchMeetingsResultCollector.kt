package com.jalrivan.meetup.viewmodel

import androidx.activity.result.d_2
import app.state.FetchResult
import app.state.LoadState

/**
 * Runs once per emission, so later results overwrite earlier ones. Any other FetchResult variant
 * assigns nothing after the q call.
 */
internal fun <T : Any> MeetingViewModel.onFetchMeetingsResult(result: FetchResult<T>) {
    d_2.q(false, meetingListStatus)
    when (result) {
        is FetchResult.Success -> {
            meetingListStatus.value = LoadState.Success(result.data)
        }
        is FetchResult.Failure -> {
            meetingListStatus.value = LoadState.Failed(result.exception)
        }
        else -> Unit
    }
}
