/*
 * Picks one camera publication from a local participant and its list of publication–track pairs,
 * then emits that choice, possibly null, to the collector.
 */
package com.jalrivan.meetup.data.repository.impl



import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.currentCoroutineContext
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import kotlinx.coroutines.flow.FlowCollector

// Suspend flatMapLatest continuation for listenCameraStream
private suspend fun FlowCollector<TrackPublication?>.listenCameraFlatMapLatestContinuation(
    pair: Pair<LocalParticipant, List<Pair<TrackPublication, Track>>>
) {
    val (participant, publications) = pair

    // The participant's CAMERA-source publication wins; without one, the first pair's publication
    // is used, and an empty list gives null.
    val trackReference = participant.getTrackPublication(Track.Source.CAMERA) ?:
        publications.firstOrNull()?.first // First available

    // Throws if the coroutine was cancelled, so a stale choice is not emitted.
    currentCoroutineContext().ensureActive()

    emit(trackReference)
}
