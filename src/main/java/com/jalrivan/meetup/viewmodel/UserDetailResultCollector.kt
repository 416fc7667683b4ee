package com.jalrivan.meetup.viewmodel

import app.state.FetchResult
import app.state.LoadState

/**
 * Any FetchResult other than Success or Failure posts nothing, so userState keeps its last value.
 */
internal fun <T : Any> UserViewModel.onUserDetailResult(result: FetchResult<T>) {
    when (result) {
        is FetchResult.OnSuccess -> {
            userState.postValue(LoadState.OnSuccess(result.data))
        }
        is FetchResult.OnFailure -> {
            userState.postValue(LoadState.OnFailed(result.exception))
        }
        else -> Unit
    }
}
