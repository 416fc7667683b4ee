package com.jalrivan.meetup.data.repository.impl

import state.RoomEvent

suspend inline fun RoomRepositoryImpl.emitScreenShareState() {
    // Reports false when there is no screencast track or the lookup on it yields null.
    getRoomEvents().emit(RoomEvent.ScreenShare((screencastTrack?.e_4()?.enabled() ?: false)))
}
