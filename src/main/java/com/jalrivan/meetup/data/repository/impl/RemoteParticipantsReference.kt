/*
 * Wraps a Room's remoteParticipants map as a zero-argument property reference whose get reads that
 * property from the bound room on every call.
 */
package com.jalrivan.meetup.data.repository.impl

import io.livekit.android.room.Room
import kotlin.jvm.internal.PropertyReference0Impl

internal class RemoteParticipantsReference(
    receiver: Room
) : PropertyReference0Impl(
    receiver,
    Room::class.java,
    "remoteParticipants",
    "getRemoteParticipants()Ljava/util/Map;",
    0
) {
    override fun get(): Any? =
        (receiver as Room).remoteParticipants
}
