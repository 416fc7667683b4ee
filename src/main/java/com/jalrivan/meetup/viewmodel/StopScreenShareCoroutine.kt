package com.jalrivan.meetup.viewmodel

import repositories.RoomSessionRepository

/**
 * The same cast as starting; it fails for any other target type.
 */
internal suspend fun RoomViewModel.stopScreenShare() {
    with(roomDependencies.target as RoomSessionRepository){
        stopShare()
    }
}
