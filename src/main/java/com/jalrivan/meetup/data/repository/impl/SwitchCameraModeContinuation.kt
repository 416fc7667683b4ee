/*
 * Emits a mirror flag that is true only for the front camera.
 */
package com.jalrivan.meetup.data.repository.impl

import io.livekit.android.room.track.CameraPosition
import app.state.RoomEvent2

private suspend inline fun RoomRepositoryImpl.switchCameraMode(position: CameraPosition) {
    roomEvents.emit(RoomEvent2.MirrorChanged(position == CameraPosition.FRONT))
}
