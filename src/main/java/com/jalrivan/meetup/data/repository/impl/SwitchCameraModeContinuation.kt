package com.jalrivan.meetup.data.repository.impl

import io.livekit.android.room.track.CameraPosition
import state.RoomEvent

private suspend inline fun RoomRepositoryImpl.switchCameraMode(position: CameraPosition) {
    // The event carries true only for the front camera; any other position gives false.
    getRoomEvents().emit(RoomEvent.SwitchCamera(position == CameraPosition.FRONT))
}
