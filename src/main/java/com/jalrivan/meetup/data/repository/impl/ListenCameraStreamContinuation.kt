/*
 * Publishes the given track as a CameraTrackChanged event on the repository's roomEvents.
 */
package com.jalrivan.meetup.data.repository.impl

import app.state.RoomEvent2
import io.livekit.android.room.track.VideoTrack
import io.livekit.android.room.track.Track
// Suspend collector continuation for listenCameraStream
private suspend fun RoomRepositoryImpl.listenCameraStreamContinuation(
    track: Track?
) {
    // A null or non-video track casts to null, so the event then carries no track.
    val cameraTrack = track as? VideoTrack

    roomEvents.emit(
        RoomEvent2.CameraTrackChanged(
            track = cameraTrack
        )
    )
}
