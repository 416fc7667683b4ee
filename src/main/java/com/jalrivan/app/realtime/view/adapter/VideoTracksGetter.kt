/*
 * Wraps a participant and returns its videoTracks typed as Any, leaving callers to cast it.
 */
package com.jalrivan.app.realtime.view.adapter

import io.livekit.android.room.participant.Participant

class VideoTracksGetter(private val receiver: Participant) {
    fun get(): Any = receiver.videoTracks
}
