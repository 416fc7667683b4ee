package com.jalrivan.meetup.viewmodel

class ObtainThirdHandlersInvoker(
    private val viewModel: RoomViewModel
) {

    suspend operator fun invoke() {

        // Any exception from observeParticipants propagates uncaught to the caller.
        viewModel.roomDependencies.repository.observeParticipants()
    }
}
