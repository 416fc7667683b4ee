/*
 * Copies each ParticipantStatus from the repository's connection flow into the view model's
 * speakersFlow, keeping arrival order.
 */
package com.jalrivan.meetup.viewmodel

import app.state.ParticipantStatus
import kotlinx.coroutines.flow.FlowCollector

internal class WaitingRoomCollector(private val viewModel: RoomViewModel) {

    suspend fun invokeSuspend() {
        // Suspends for as long as the connection flow runs, so any code after this call in the
        // same coroutine waits until it completes.
        viewModel.roomDependencies.repository.connectionFlow().collect(WaitingRoomSink(viewModel))
    }

    private class WaitingRoomSink(private val viewModel: RoomViewModel) : FlowCollector<ParticipantStatus> {

        override suspend fun emit(value: ParticipantStatus) {
            viewModel.speakersFlow.emit(value)
        }
    }
}
