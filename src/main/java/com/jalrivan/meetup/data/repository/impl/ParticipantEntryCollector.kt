package com.jalrivan.meetup.data.repository.impl

import app.state.RoomEvent
import io.livekit.android.room.participant.RemoteParticipant
internal class ParticipantEntryCollector(
    private val roomRepository: RoomRepositoryImpl,
    private val entry: Map.Entry<String, RemoteParticipant>
) {

    /**
     * Forwards an OnParticipantAdded(...) event for this entry into the
     * participant updates flow.
     */
    suspend fun invoke() {
        // Only the participant value is forwarded, and the entry's String key is not part of the
        // event.
        roomRepository.participantUpdates.emit(
            RoomEvent.OnParticipantAdded(entry.value)
        )
    }
}
