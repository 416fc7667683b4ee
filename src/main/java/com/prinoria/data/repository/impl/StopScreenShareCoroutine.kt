/*
 * Emits one ScreenShareEnabledEvent to the repository's event flow carrying screencastTrack's
 * enabled flag, or false when there is no screencast track.
 */
package com.prinoria.data.repository.impl

import app.room.event.RoomEvent2
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine that stops screen sharing.
 */
internal class StopScreenShareCoroutine(private val roomRepository: RoomRepositoryImpl) {
    
    suspend fun CoroutineScope.invokeSuspend() {
        roomRepository.getEvents().emit(
            RoomEvent2.ScreenShareEnabledEvent(
                roomRepository.screencastTrack?.enabled ?: false
            )
        )
    }
}
