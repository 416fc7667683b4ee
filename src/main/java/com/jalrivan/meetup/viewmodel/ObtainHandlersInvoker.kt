package com.jalrivan.meetup.viewmodel

import kotlinx.coroutines.flow.collect

class ObtainHandlersInvoker(
    private val viewModel: RoomViewModel
) {

    /**
     * Suspends until the room event flow completes; events are forwarded in arrival order.
     */
    suspend operator fun invoke() {
        //Listens to room events and forwards them to the view model's flow
        viewModel.roomDependencies.repository.roomEventsFlow().collect {
            viewModel.connectionStateFlow.emit(it)
        }
    }
}
