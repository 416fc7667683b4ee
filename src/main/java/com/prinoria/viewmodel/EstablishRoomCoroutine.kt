/*
 * Asks the session's repository to establish a room with the given token.
 */
package com.prinoria.viewmodel

suspend fun establishRoom(model: RoomViewModel, token: String) {
    model.session.repository.establishRoom(token)
}
