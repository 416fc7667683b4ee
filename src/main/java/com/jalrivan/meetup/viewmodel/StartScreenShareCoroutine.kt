/*
 * Starts screen sharing with the given capture intent through the room repository.
 */
package com.jalrivan.meetup.viewmodel

import android.content.Intent

internal suspend fun RoomViewModel.startScreenShareCoroutine(intent: Intent) {
    with(roomDependencies.repository){
        startScreenShare(intent)
    }
}
