/*
 * Loads the user's registration detail by collecting the repository's fetchAll flow into the user
 * handlers, with no loading state posted; apiGetUserState launches it so callers need not suspend.
 */
package com.jalrivan.meetup.viewmodel

import app.model5.LoggedInUserData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

suspend fun UserViewModel.userDetail(loggedInUserData: LoggedInUserData?) {
    repository.value.fetchAll(loggedInUserData)
        .catch { t ->
            onUserDetailError(t)
        }
        .collect { result ->
            onUserDetailResult(result)
        }
}

/** Loads whether [loggedInUserData] is registered for meetings; the answer comes on [UserViewModel.userState]. */
fun UserViewModel.apiGetUserState(loggedInUserData: LoggedInUserData?) {
    // The launched job is cancelled with viewModelScope when the ViewModel is cleared.
    viewModelScope.launch { userDetail(loggedInUserData) }
}
