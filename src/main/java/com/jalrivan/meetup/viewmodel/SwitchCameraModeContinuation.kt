package com.jalrivan.meetup.viewmodel

/**
 * Suspends until switchCamera returns and catches nothing, so any failure reaches the caller.
 */
suspend fun RoomViewModel.switchCameraMode() {
    roomDependencies.repository.switchCamera()
}
