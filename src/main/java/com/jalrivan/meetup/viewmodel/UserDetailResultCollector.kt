package com.jalrivan.meetup.viewmodel

import app.state.FetchResult
import app.state.LoadState

/**
 * Any FetchResult other than Success or Failure posts nothing, so userState keeps its last value.
 */
internal fun <T : Any> UserViewModel.onUserDetailResult(result: FetchResult<T>) {
    when (result) {
        is FetchResult.Success -> {
            userState.postValue(LoadState.Success(result.data))
        }
        is FetchResult.Failure -> {
            userState.postValue(LoadState.Failed(result.exception))
        }
        else -> Unit
    }
}
