package com.prinoria.data.repository.impl

import events.RoomEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine that stops screen sharing.
 */
internal class StopScreenShareCoroutine(private val roomRepository: RoomRepositoryImpl) {
    
    suspend fun CoroutineScope.invokeSuspend() {
        // Reports false when there is no screencast track or no underlying RTC track.
        roomRepository.getEvents().emit(
            RoomEvent.ScreenShareEnabledEvent(
                roomRepository.screencastTrack?.rtcTrack?.enabled() ?: false
            )
        )
    }
}
