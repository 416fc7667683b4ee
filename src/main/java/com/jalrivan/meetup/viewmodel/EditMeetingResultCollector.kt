package com.jalrivan.meetup.viewmodel

import androidx.activity.result.d_2
import app.state.FetchResult
import app.state.LoadState

/**
 * Runs once per emission, so each result overwrites the previous one. Any FetchResult other than
 * Success or Failure assigns nothing beyond the q call.
 */
internal fun <T : Any> MeetingViewModel.onEditMeetingResult(result: FetchResult<T>) {
    d_2.q(false, singleMeetingStatus)
    when (result) {
        is FetchResult.Success -> {
            singleMeetingStatus.value = LoadState.Success(result.data)
        }
        is FetchResult.Failure -> {
            singleMeetingStatus.value = LoadState.Failed(result.exception)
        }
        else -> {
        }
    }
}
