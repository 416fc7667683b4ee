/*
 * Forwards a primary-speaker value, which may be null, to the repository's roomEvents as a
 * PrimarySpeakerChanged event.
 */
package com.jalrivan.meetup.data.repository.impl

import app.state.RoomEvent2
import io.livekit.android.room.participant.Participant
// Suspend collector continuation for handlePrimarySpeaker
internal suspend fun RoomRepositoryImpl.handlePrimarySpeakerContinuation(
    speaker: Participant?
) {
    roomEvents.emit(RoomEvent2.PrimarySpeakerChanged(speaker))
}
