/*
 * Wraps a LiveKit Room and reads out its current active speakers.
 */
package com.jalrivan.meetup.data.repository.impl

import io.livekit.android.room.Room

class ActiveSpeakersReference(private val receiver: Room) {
    fun getActiveSpeakers() = receiver.activeSpeakers
}
