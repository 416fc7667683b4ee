package com.jalrivan.meetup.data.repository.impl

import io.livekit.android.room.participant.d_2

// Bound reference to d_2.videoTracks property
internal fun videoTracksPropertyReference(participant: d_2) = participant::videoTracks
