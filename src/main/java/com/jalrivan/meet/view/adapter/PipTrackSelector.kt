/*
 * Picks the single track to show in picture-in-picture for a participant and emits it to the given
 * flow collector. Screen share wins over camera; otherwise the first publication in the supplied
 * list is used, or null when that list is empty.
 */
package com.jalrivan.meet.view.adapter

import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import kotlinx.coroutines.flow.FlowCollector

class PipTrackSelector {
    suspend operator fun invoke(
        collector: FlowCollector<TrackPublication?>,
        pair: Pair<Participant, List<Pair<Any?, TrackPublication>>>
    ) {
        val participant = pair.first
        val list = pair.second

        // Screen share first, then camera, then the first available track
        val selectedTrack = participant.getTrackPublication(Track.Source.SCREEN_SHARE)
            ?: participant.getTrackPublication(Track.Source.CAMERA)
            ?: list.firstOrNull()?.second

        collector.emit(selectedTrack)
    }
}
