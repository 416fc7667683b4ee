/*
 * Runs one fetch of a room's messages and turns each result into a LoadState written to the view
 * model's messages holder. Loading is set true when the flow starts, and set false before every
 * success, failure or thrown error, so observers see loading end before the outcome. The extension
 * function at the end builds the invoker and calls it at once.
 */
package com.jalrivan.meetup.viewmodel

import app.model5.LoggedInUserData
import app.state.FetchResult
import app.state.LoadState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart

class FetchMessagesInvoker(
    private val viewModel: MessagesViewModel,
    private val skipSize: Int,
    private val userData: LoggedInUserData?,
    private val roomId: String
) {

    suspend operator fun invoke() {

        //Fetches the room's messages and reports loading, result and errors to the messages LiveData
        viewModel.repository.fetchMessages(skipSize, userData, roomId)
            .onStart { viewModel.messages.value = LoadState.OnLoading(true) }
            .catch {
                viewModel.messages.value = LoadState.OnLoading(false)
                viewModel.messages.value = LoadState.OnFailed(it.localizedMessage)
            }
            .collect { result ->

                viewModel.messages.value = LoadState.OnLoading(false)

                // A result that is neither OnSuccess nor OnFailure only clears loading and sets no
                // outcome.
                if (result is FetchResult.OnSuccess) {
                    viewModel.messages.value = LoadState.OnSuccess(result.data)
                } else if (result is FetchResult.OnFailure) {
                    viewModel.messages.value = LoadState.OnFailed(result.exception)
                }
            }
    }
}

/** Fetches the room's messages after the first [skipSize] into [MessagesViewModel.messages]. */
suspend fun MessagesViewModel.fetchMessages(skipSize: Int, userData: LoggedInUserData?, roomId: String) =
    FetchMessagesInvoker(this, skipSize, userData, roomId)()
