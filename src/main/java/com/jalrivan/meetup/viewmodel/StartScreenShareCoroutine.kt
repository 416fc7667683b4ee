package com.jalrivan.meetup.viewmodel

import android.content.Intent
import repositories.RoomSessionRepository

/**
 * Throws ClassCastException if the dependency target is not a RoomSessionRepository.
 */
internal suspend fun RoomViewModel.startScreenShare(intent: Intent) {
    with(roomDependencies.target as RoomSessionRepository){
        shareScreen(intent)
    }
}
