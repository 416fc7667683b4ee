package com.jalrivan.meetup.viewmodel

import app.model5.LoggedInUserData
import kotlinx.coroutines.flow.catch

/**
 * Unlike the meeting flows, this has no start handler, so userState gets no value before the first
 * result or error.
 */
suspend fun UserViewModel.userDetail(loggedInUserData: LoggedInUserData?) {
    repository.value.fetchAll(loggedInUserData)
        .catch { t ->
            onUserDetailError(t)
        }
        .collect { result ->
            onUserDetailResult(result)
        }
}
