package com.jalrivan.meetup.viewmodel

import androidx.activity.result.d_2
import app.model5.LoggedInUserData
import app.state.FetchResult
import app.state.LoadState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart

/**
 * Takes no skipSize, unlike the messages fetch; each invoke starts a new collection for this user.
 */
class FetchNotificationsInvoker(
    private val viewModel: NotificationViewModel,
    private val userData: LoggedInUserData
) {

    suspend operator fun invoke() {

        //Invokes implementation
        viewModel.repository.target.fetchNotifications(
            userData
        )
            .onStart {

                //Sets loading progress to true
                d_2.q(true, viewModel.invitations)

            }
            .catch {

                //Sets loading progress to false
                d_2.q(false, viewModel.invitations)

                //Sets failed load state
                viewModel.invitations.k(LoadState.Failed(it.localizedMessage))
            }
            .collect { result ->

                d_2.q(false, viewModel.invitations)

                // The catch above covers only upstream errors, so anything thrown here propagates
                // to the caller. Other result types post no new state.
                if (result is FetchResult.Success) {
                    viewModel.invitations.k(LoadState.Success(result.data))
                } else if (result is FetchResult.Failure) {
                    viewModel.invitations.k(LoadState.Failed(result.exception))
                }
            }
    }
}
