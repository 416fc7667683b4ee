package com.jalrivan.meetup.data.repository.impl

import app.state.RoomEvent2
import io.livekit.android.room.track.c0_2
import io.livekit.android.room.track.u_2

// Suspend collector continuation for listenCameraStream
private suspend fun RoomRepositoryImpl.listenCameraStreamContinuation(
    track: u_2?
) {
    // A null track, or one of any other type, becomes a null camera track in the event.
    val cameraTrack = track as? c0_2

    getRoomEvents().emit(
        RoomEvent2.CameraTrackChanged(
            trackReference = cameraTrack
        )
    )
}
