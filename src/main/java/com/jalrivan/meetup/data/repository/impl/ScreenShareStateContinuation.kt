package com.jalrivan.meetup.data.repository.impl

import app.state.RoomEvent2

suspend inline fun RoomRepositoryImpl.emitScreenShareState() {
    // Reports false when there is no screencast track.
    roomEvents.emit(RoomEvent2.ScreenShareChanged(screencastTrack?.enabled ?: false))
}
