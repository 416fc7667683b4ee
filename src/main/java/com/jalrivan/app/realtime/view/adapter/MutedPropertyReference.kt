/*
 * Wraps a TrackPublication as a no-argument Kotlin property reference named muted, whose get reads
 * the publication's current muted flag.
 */
package com.jalrivan.app.realtime.view.adapter

import io.livekit.android.room.track.TrackPublication
import kotlin.jvm.internal.PropertyReference0Impl

internal class MutedPropertyReference(receiver: TrackPublication) :
    PropertyReference0Impl(
        receiver, TrackPublication::class.java,
        "muted", "getMuted()Z", 0,
    ) {
    override fun get(): Any = (receiver as TrackPublication).muted
}
