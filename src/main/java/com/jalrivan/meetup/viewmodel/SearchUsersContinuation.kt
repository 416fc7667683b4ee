package com.jalrivan.meetup.viewmodel

import androidx.activity.result.d_2
import api.UserApi
import kotlinx.coroutines.flow.catch
import app.model5.LoggedInUserData
import app.state.FetchResult
import app.state.LoadState

/**
 * No onStart here, so q is never passed true. The catch path skips q and only records the failure.
 */
suspend fun MeetingViewModel.runSearchUsers(loggedInUserData: LoggedInUserData, query: String) {
    (resourceProvider.api as UserApi).searchUsers(loggedInUserData, query)
        .catch { error ->
            participantListStatus.value = LoadState.Failed(error.localizedMessage)
        }.collect { result ->
            d_2.q(false, participantListStatus)
            // Any other result kind keeps the previous participantListStatus.
            when (result) {
                is FetchResult.Success -> participantListStatus.value = LoadState.Success(result.data)
                is FetchResult.Failure -> participantListStatus.value = LoadState.Failed(result.exception)
                else -> {}
            }
        }
}
