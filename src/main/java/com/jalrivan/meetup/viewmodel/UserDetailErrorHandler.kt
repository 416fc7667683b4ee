/*
 * Posts a thrown detail error's localized message to userState as a failure.
 */
package com.jalrivan.meetup.viewmodel

import app.state.LoadState

internal fun UserViewModel.onUserDetailError(t: Throwable) {
    userState.postValue(LoadState.OnFailed(t.localizedMessage))
}
