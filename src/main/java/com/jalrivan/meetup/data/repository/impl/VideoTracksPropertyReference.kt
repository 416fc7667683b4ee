package com.jalrivan.meetup.data.repository.impl

import io.livekit.android.room.participant.LocalParticipant
// Bound reference to LocalParticipant.videoTracks property
internal fun videoTracksPropertyReference(participant: LocalParticipant) = participant::videoTracks
