package com.jalrivan.meetup.data.repository.impl

import app.state.RoomEvent

internal class ObserveParticipantsCollector(
    private val roomRepository: RoomRepositoryImpl
) {

    /**
     * Emits the reset event into the participant updates flow.
     */
    suspend fun invoke() {
        // Each invoke emits one OnStateReset and changes nothing else in the repository.
        roomRepository.participantUpdates.emit(
            RoomEvent.OnStateReset
        )
    }
}
