/*
 * Posts each detail result to userState with postValue, which may be called off the main thread;
 * other result variants post nothing.
 */
package com.jalrivan.meetup.viewmodel

import app.model5.UserRegisteredResponse
import app.state.FetchResult
import app.state.LoadState

internal fun UserViewModel.onUserDetailResult(result: FetchResult<UserRegisteredResponse>) {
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
