package com.jalrivan.meetup.viewmodel

import androidx.activity.result.d_2
import app.model5.LoggedInUserData
import app.state.FetchResult
import app.state.LoadState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart

/**
 * Each call collects a fresh flow from the repository, using the skipSize, user and room fixed at
 * construction.
 */
class FetchMessagesInvoker(
    private val viewModel: MessagesViewModel,
    private val skipSize: Int,
    private val userData: LoggedInUserData,
    private val roomId: String
) {

    suspend operator fun invoke() {

        //Fetches the room's messages and reports loading, result and errors to the messages LiveData
        viewModel.repository.target.fetchMessages(skipSize, userData, roomId)
            .onStart { d_2.q(true, viewModel.messages) }
            .catch {
                // catch sees only upstream failures, so errors thrown inside collect below reach
                // the caller instead.
                d_2.q(false, viewModel.messages)
                viewModel.messages.k(LoadState.Failed(it.localizedMessage))
            }
            .collect { result ->

                d_2.q(false, viewModel.messages)

                // Result types other than Success or Failure leave messages without a new state.
                if (result is FetchResult.Success) {
                    viewModel.messages.k(LoadState.Success(result.data))
                } else if (result is FetchResult.Failure) {
                    viewModel.messages.k(LoadState.Failed(result.exception))
                }
            }
    }
}
