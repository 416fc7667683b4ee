/*
 * Wraps an upstream flow of publication and track pairs so that each emitted list reaches the
 * collector paired with the fixed participant given at construction. Nothing is buffered, filtered
 * or reordered.
 */
package com.jalrivan.app.realtime.view.adapter

import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParticipantTrackFlow(
    private val upstream: Flow<List<Pair<TrackPublication, Track>>>,
    private val participant: Participant,
) : Flow<Pair<Participant, List<Pair<TrackPublication, Track>>>> {
    override suspend fun collect(collector: FlowCollector<Pair<Participant, List<Pair<TrackPublication, Track>>>>) {
        upstream.collect {
            collector.emit(participant to it)
        }
    }
}
