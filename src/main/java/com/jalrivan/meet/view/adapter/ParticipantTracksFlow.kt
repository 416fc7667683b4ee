/*
 * Wraps a flow of track lists so that each list reaches the collector paired with one fixed
 * participant, telling downstream code whose tracks they are. collect hands source a
 * MappingCollector built around the downstream collector. Each list is forwarded as soon as it is
 * emitted, on the collector's coroutine, with no buffering.
 */
package com.jalrivan.meet.view.adapter

import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Pairs every track list emitted by [source] with [participant].
 */
class ParticipantTracksFlow(
    private val source: Flow<List<Pair<TrackPublication, Track>>>,
    private val participant: Participant,
) : Flow<Pair<Participant, List<Pair<TrackPublication, Track>>>> {
    override suspend fun collect(collector: FlowCollector<Pair<Participant, List<Pair<TrackPublication, Track>>>>) {
        // Each call to collect starts a separate collection of source.
        source.collect(MappingCollector(collector, participant))
    }

    class MappingCollector(
        val downstream: FlowCollector<Pair<Participant, List<Pair<TrackPublication, Track>>>>,
        val participant: Participant
    ) : FlowCollector<List<Pair<TrackPublication, Track>>> {
        override suspend fun emit(value: List<Pair<TrackPublication, Track>>) {
            downstream.emit(Pair(participant, value))
        }
    }
}
