/*
 * Turns an optional publication into a flow of its track: one null when there is no publication,
 * otherwise that publication's track property observed as a flow.
 */
package com.jalrivan.meetup.data.repository.impl



import kotlinx.coroutines.flow.emitAll
import io.livekit.android.util.flow
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

// Suspend flatMapLatestOrNull continuation for listenCameraStream
private suspend fun FlowCollector<Track?>.listenCameraFlatMapLatestOrNullContinuation(
    track: TrackPublication?
) {
    val flow = if (track == null) flowOf(null) else cameraTrackPropertyReference(track).flow
    // emitAll suspends until the chosen flow completes, re-emitting each of its values to the
    // collector.
    emitAll(flow)
}
