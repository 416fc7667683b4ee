package com.jalrivan.meetup.viewmodel

/**
 * Suspends until switchMode returns and catches nothing, so any failure reaches the caller.
 */
suspend fun RoomViewModel.switchCameraMode() {
    roomDependencies.value.switchMode()
}
