package com.prinoria.viewmodel

import room.RoomController

/**
 * Throws when session.controller is null or not a RoomController.
 */
suspend fun RoomViewModel.stopScreenShare() {
    (session.controller as RoomController).stopScreenShare()
}
