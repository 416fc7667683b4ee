package com.jalrivan.meetup.data.repository.impl

import app.util3.Analytics
import observe.Assertions
import io.livekit.android.room.track.u_2
import io.livekit.android.room.track.w_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

// Suspend flatMapLatestOrNull continuation for listenCameraStream
private suspend fun FlowCollector<u_2?>.listenCameraFlatMapLatestOrNullContinuation(
    track: w_2?
) {
    // A null track still emits a single null, so collectors receive an explicit absence instead of
    // nothing.
    val flow = if (track == null) flowOf(null) else Assertions.toFlow(cameraTrackPropertyReference(track))
    Analytics.forwardFlow(flow, this)
}
