package com.jalrivan.meetup.viewmodel

class EstablishRoomInvoker(
    private val viewModel: RoomViewModel,
    private val token: String,
) {

    /**
     * Any exception from establishing the room propagates uncaught to the caller.
     */
    suspend operator fun invoke() {

        //Invokes Repository to establish the room with the given token
        viewModel.roomDependencies.repository.establishRoom(token)
    }

}
