package com.jalrivan.meetup.viewmodel

import kotlinx.coroutines.flow.collect

class ObtainSecondHandlersInvoker(
    private val viewModel: RoomViewModel
) {

    /**
     * Suspends until the participant event flow completes; events are forwarded in arrival order.
     */
    suspend operator fun invoke() {
        //Listens to participant events and forwards them to the view model's flow
        viewModel.roomDependencies.repository.participantUpdatesFlow().collect {
            viewModel.participantsFlow.emit(it)
        }
    }
}
