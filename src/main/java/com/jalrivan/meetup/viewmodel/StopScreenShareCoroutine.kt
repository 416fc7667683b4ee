/*
 * Stops screen sharing through the room repository held by the room view model.
 */
package com.jalrivan.meetup.viewmodel


internal suspend fun RoomViewModel.stopScreenShareCoroutine() {
    with(roomDependencies.repository){
        stopScreenShare()
    }
}
