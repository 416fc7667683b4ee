/*
 * Hands the camera on/off flag, fixed at construction, to the room repository when invokeSuspend
 * runs.
 */
package com.jalrivan.meetup.viewmodel

internal class SetCameraEnabledCoroutine(
    private val viewModel: RoomViewModel,
    private val status: Boolean,
) {

    suspend fun invokeSuspend() {
        viewModel.roomDependencies.repository.setCameraEnabled(status)
    }
}
