/*
 * Forwards each ActionState from the repository's errors flow into the view model's messagesFlow,
 * in the order received.
 */
package com.jalrivan.meetup.viewmodel

import app.state.ActionState
import kotlinx.coroutines.flow.FlowCollector

internal class RoomConnectionCollector(private val viewModel: RoomViewModel) {

    suspend fun invokeSuspend() {
        // Returns only once the errors flow completes; cancel the calling coroutine to stop
        // relaying.
        viewModel.roomDependencies.repository.errors().collect(RoomConnectionSink(viewModel))
    }

    private class RoomConnectionSink(private val viewModel: RoomViewModel) : FlowCollector<ActionState> {

        override suspend fun emit(value: ActionState) {
            viewModel.messagesFlow.emit(value)
        }
    }
}
