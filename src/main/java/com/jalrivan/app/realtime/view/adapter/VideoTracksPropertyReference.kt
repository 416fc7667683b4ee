/*
 * Wraps a Participant as a no-argument Kotlin property reference named videoTracks, whose get
 * returns the participant's current video track list.
 */
package com.jalrivan.app.realtime.view.adapter

import io.livekit.android.room.participant.Participant
import kotlin.jvm.internal.PropertyReference0Impl

internal class VideoTracksPropertyReference(receiver: Participant) :
    PropertyReference0Impl(
        receiver, Participant::class.java,
        "videoTracks", "getVideoTracks()Ljava/util/List;", 0,
    ) {
    override fun get(): Any = (receiver as Participant).videoTracks
}
