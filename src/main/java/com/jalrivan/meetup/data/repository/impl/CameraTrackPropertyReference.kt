package com.jalrivan.meetup.data.repository.impl

import io.livekit.android.room.track.w_2

// Reference to w_2.track property for flatMapLatest
internal fun cameraTrackPropertyReference(track: w_2) = track::track
