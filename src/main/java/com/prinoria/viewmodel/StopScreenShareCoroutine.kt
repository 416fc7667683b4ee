package com.prinoria.viewmodel


/**
 * Runs on the session's room repository.
 */
suspend fun RoomViewModel.stopScreenShare() {
    session.repository.stopScreenShare()
}
