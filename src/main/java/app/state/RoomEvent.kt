/*
 * Room events for a LiveKit participant that was added, removed or had its permissions changed,
 * plus a state reset signal and an error with an optional message.
 */
package app.state

import io.livekit.android.room.participant.Participant

sealed class RoomEvent
{
    object OnStateReset : RoomEvent()

    data class OnParticipantAdded(val participant: Participant) : RoomEvent()
    data class OnParticipantRemoved(val participant: Participant) : RoomEvent()
    data class OnParticipantPermissionChanged(val participant: Participant) : RoomEvent()
    data class OnError(val message: String? = null) : RoomEvent()
}
