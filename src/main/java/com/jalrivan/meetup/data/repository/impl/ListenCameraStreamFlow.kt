/*
 * Adapts a flow of publication–track lists into pairs with the local participant, taking that
 * participant from the repository's room as each list arrives.
 */
package com.jalrivan.meetup.data.repository.impl

import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow wrapper for listenCameraStream
private class ListenCameraStreamFlow(
    private val source: Flow<List<Pair<TrackPublication, Track>>>,
    private val repository: RoomRepositoryImpl
) : Flow<Pair<LocalParticipant, List<Pair<TrackPublication, Track>>>> {
    override suspend fun collect(collector: FlowCollector<Pair<LocalParticipant, List<Pair<TrackPublication, Track>>>>) {
        // The participant is read per list, not once when collection starts, so each pair uses the
        // room instance current at that moment.
        source.collect { videoTracks ->
            val localParticipant = repository.roomInstance().localParticipant
            // Emitting suspends source collection until the downstream collector has handled this
            // pair.
            collector.emit(localParticipant to videoTracks)
        }
    }
}
