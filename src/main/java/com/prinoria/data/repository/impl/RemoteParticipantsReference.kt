/*
 * Wraps a Room as a zero-argument property reference whose get() returns the room's
 * remoteParticipants map, read on every call.
 */
package com.prinoria.data.repository.impl

import io.livekit.android.room.Room
import kotlin.jvm.internal.PropertyReference0Impl

class RemoteParticipantsReference(receiver: Room) : PropertyReference0Impl(receiver, Room::class.java, "remoteParticipants", "getRemoteParticipants()Ljava/util/Map;", 0) {
    override fun get(): Any {
        return (receiver as Room).remoteParticipants
    }
}
