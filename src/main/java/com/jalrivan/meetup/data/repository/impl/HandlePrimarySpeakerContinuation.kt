package com.jalrivan.meetup.data.repository.impl

import app.state.RoomEvent2
import io.livekit.android.room.participant.i_2

// Suspend collector continuation for handlePrimarySpeaker
private suspend fun RoomRepositoryImpl.handlePrimarySpeakerContinuation(
    speaker: i_2?
) {
    // A null speaker is passed into the changed event unchanged.
    getRoomEvents().emit(RoomEvent2.PrimarySpeakerChanged(speaker))
}
