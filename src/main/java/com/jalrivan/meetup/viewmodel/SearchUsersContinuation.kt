/*
 * Looks up users matching the query through resourceProvider and publishes the outcome in
 * participantListStatus, without setting a loading state at start.
 */
package com.jalrivan.meetup.viewmodel

import kotlinx.coroutines.flow.catch
import app.model5.LoggedInUserData
import app.state.FetchResult
import app.state.LoadState

suspend fun MeetingViewModel.runSearchUsers(loggedInUserData: LoggedInUserData?, query: String) {
    // A thrown error sets only OnFailed, with no loading reset.
    resourceProvider.api.fetchById(loggedInUserData, query)
        .catch { error ->
            participantListStatus.value = LoadState.OnFailed(error.localizedMessage)
        }.collect { result ->
            participantListStatus.value = LoadState.OnLoading(false)
            // Success passes result.data into OnSuccess; other non-failure results leave the state
            // at OnLoading(false).
            when (result) {
                is FetchResult.OnSuccess -> participantListStatus.value = LoadState.OnSuccess(result.data)
                is FetchResult.OnFailure -> participantListStatus.value = LoadState.OnFailed(result.exception)
                else -> {}
            }
        }
}
