package app.room.event

import io.livekit.android.room.participant.i_2
import io.livekit.android.room.participant.p_2

/**
 * The added and permission events carry an i_2, while the removal events carry a p_2.
 */
sealed class RoomEvent {
    data class OnPublisherAdded(val participant: i_2) : RoomEvent()
    data class OnPublisherRemoved(val participant: p_2) : RoomEvent()
    data class OnSubscriberAdded(val participant: i_2) : RoomEvent()
    data class OnSubscriberRemoved(val participant: p_2) : RoomEvent()
    data class OnPermissionsChanged(val isPublisher: Boolean, val participant: i_2) :
        RoomEvent()
    data class OnError(val message: String? = null) : RoomEvent()

}
