package app.state

import io.livekit.android.room.participant.i_2

/**
 * OnStateReset is a single shared instance since it carries no data.
 */
sealed class RoomEvent
{
    object OnStateReset : RoomEvent()

    data class OnParticipantAdded(val participant: i_2) : RoomEvent()
    data class OnParticipantRemoved(val participant: i_2) : RoomEvent()
    data class OnParticipantPermissionChanged(val participant: i_2) : RoomEvent()
    data class OnError(val message: String? = null) : RoomEvent()
}
