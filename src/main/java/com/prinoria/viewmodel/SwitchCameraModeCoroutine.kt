package com.prinoria.viewmodel

import room.RoomController

/**
 * Throws when session.controller is null or not a RoomController.
 */
suspend fun RoomViewModel.switchCameraMode() {
    (session.controller as RoomController).switchCamera()
}
