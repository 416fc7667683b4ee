/*
 * Relays each connection status from the session repository to the view model's events for as long
 * as that flow emits.
 */
package com.prinoria.viewmodel

import kotlinx.coroutines.flow.collect

class RoomConnectionHandlerCoroutine(
    private val viewModel: RoomViewModel
) {
    suspend fun invokeSuspend() {
        viewModel.session.repository.getConnectionStatus().collect { status ->
            (viewModel.events).emit(status)
        }
    }
}
