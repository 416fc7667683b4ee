package com.jalrivan.meetup.data.repository.impl

import io.livekit.android.room.participant.d_2
import io.livekit.android.room.track.u_2
import io.livekit.android.room.track.w_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow wrapper for listenCameraStream
private class ListenCameraStreamFlow(
    private val source: Flow<List<Pair<w_2, u_2>>>,
    private val repository: RoomRepositoryImpl
) : Flow<Pair<d_2, List<Pair<w_2, u_2>>>> {
    override suspend fun collect(collector: FlowCollector<Pair<d_2, List<Pair<w_2, u_2>>>>) {
        // The participant is read again on every emission, not once at collect time, so each pair
        // carries the room's current value.
        source.collect { videoTracks ->
            val localParticipant = repository.getRoom().s
            collector.emit(localParticipant to videoTracks)
        }
    }
}
