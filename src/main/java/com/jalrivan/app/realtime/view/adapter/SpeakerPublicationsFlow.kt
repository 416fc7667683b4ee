/*
 * Wraps one participant's flow of publication–track lists, so a collector also learns whose lists
 * they are.
 */
package com.jalrivan.app.realtime.view.adapter

import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Pairs every emitted track list with the participant it belongs to.
class SpeakerPublicationsFlow(
    private val upstream: Flow<List<Pair<TrackPublication, Track>>>,
    private val participant: Participant,

    ) : Flow<Pair<Participant, List<Pair<TrackPublication, Track>>>> {

    /**
     * Each collect starts a fresh upstream collection, and each emit suspends upstream until the
     * collector has handled the pair. Upstream completion and errors pass through unchanged.
     */
    override suspend fun collect(collector: FlowCollector<Pair<Participant, List<Pair<TrackPublication, Track>>>>) {
        upstream.collect {
            collector.emit(participant to it)
        }
    }
}
