/*
 * Passes the status flag to the session repository's restartRoomJob.
 */
package com.prinoria.viewmodel

class SpeakerListenerCoroutine(
    private val viewModel: RoomViewModel,
    private val status: Boolean
) {
    suspend fun invokeSuspend() {
        viewModel.session.repository.restartRoomJob(status)
    }
}
