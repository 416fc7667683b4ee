/*
 * Suspend lambda that emits a PrimarySpeakerEvent into the flow from repository.getEvents(), using
 * whatever participant the shared ObjectRef holds when invoked, not when constructed.
 */
package com.prinoria.data.repository.impl

import app.room.event.RoomEvent2
import io.livekit.android.room.participant.Participant
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class HandlePrimarySpeakerCoroutine(private val repository: RoomRepositoryImpl, private val speaker: Ref.ObjectRef<Participant>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val flow = repository.getEvents()
        flow.emit(RoomEvent2.PrimarySpeakerEvent(speaker.element))
    }
}
