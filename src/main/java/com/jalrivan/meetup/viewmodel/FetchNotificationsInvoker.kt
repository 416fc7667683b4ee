/*
 * Loads the user's notification list through the repository's data source and writes progress and
 * outcome as LoadState values into the view model's invitations holder. Loading turns on when the
 * flow starts and off before each result or error.
 */
package com.jalrivan.meetup.viewmodel

import app.model5.LoggedInUserData
import app.state.FetchResult
import app.state.LoadState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import source.RemoteSource

class FetchNotificationsInvoker(
    private val viewModel: NotificationViewModel,
    private val userData: LoggedInUserData?
) {

    /**
     * The cast requires repository.data to be a RemoteSource; otherwise it throws before the flow
     * exists, so neither onStart nor catch runs and the invitations holder is left unchanged.
     */
    suspend operator fun invoke() {

        //Invokes implementation
        (viewModel.repository.data as RemoteSource).fetchList(
            userData
        )
            .onStart {

                //Sets loading progress to true
                viewModel.invitations.value = LoadState.OnLoading(true)

            }
            .catch {

                //Sets loading progress to false
                viewModel.invitations.value = LoadState.OnLoading(false)

                //Sets failed load state
                viewModel.invitations.value = LoadState.OnFailed(it.localizedMessage)
            }
            .collect { result ->

                viewModel.invitations.value = LoadState.OnLoading(false)

                // Any other result type only clears loading.
                if (result is FetchResult.OnSuccess) {
                    viewModel.invitations.value = LoadState.OnSuccess(result.data)
                } else if (result is FetchResult.OnFailure) {
                    viewModel.invitations.value = LoadState.OnFailed(result.exception)
                }
            }
    }
}
