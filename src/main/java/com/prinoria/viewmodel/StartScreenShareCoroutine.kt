/*
 * Hands the given Intent to the session repository's startScreenShare and suspends until that call
 * returns.
 */
package com.prinoria.viewmodel

import android.content.Intent

class StartScreenShareCoroutine(
    private val viewModel: RoomViewModel,
        private val intent: Intent
) {
    suspend fun invokeSuspend() {
        viewModel.session.repository.startScreenShare(intent)
    }
}
