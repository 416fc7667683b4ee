/*
 * Relays each ChatEvent from the repository's room state flow into the view model's roomStateFlow,
 * one at a time and in arrival order.
 */
package com.jalrivan.meetup.viewmodel

import app.state.ChatEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ObtainHandlersCollector(private val viewModel: RoomViewModel) {

    suspend fun invokeSuspend() {
        // Suspends until the repository flow completes or the calling coroutine is cancelled, so
        // later code in that coroutine waits.
        viewModel.roomDependencies.repository.roomStateFlow().collect(ObtainHandlersSink(viewModel))
    }

    private class ObtainHandlersSink(private val viewModel: RoomViewModel) : FlowCollector<ChatEvent> {

        override suspend fun emit(value: ChatEvent) {
            viewModel.roomStateFlow.emit(value)
        }
    }
}
