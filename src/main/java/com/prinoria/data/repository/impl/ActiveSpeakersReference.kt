/*
 * Wraps a Room as a zero-argument property reference whose get() reads the room's activeSpeakers
 * list anew on every call.
 */
package com.prinoria.data.repository.impl

import io.livekit.android.room.Room
import kotlin.jvm.internal.PropertyReference0Impl

class ActiveSpeakersReference(receiver: Room) : PropertyReference0Impl(receiver, Room::class.java, "activeSpeakers", "getActiveSpeakers()Ljava/util/List;", 0) {
    override fun get(): Any? {
        return (receiver as Room).activeSpeakers
    }
}
