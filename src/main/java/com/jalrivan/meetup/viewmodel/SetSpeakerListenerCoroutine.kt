/*
 * Hands the speaker listener flag, fixed at construction, to the room repository when
 * invokeSuspend runs.
 */
package com.jalrivan.meetup.viewmodel

internal class SetSpeakerListenerCoroutine(
    private val viewModel: RoomViewModel,
    private val status: Boolean,
) {

    suspend fun invokeSuspend() {
        viewModel.roomDependencies.repository.setSpeakerListener(status)
    }
}
