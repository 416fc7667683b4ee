package app.room.event

import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.RemoteParticipant

/**
 * The added and permission events carry an Participant, while the removal events carry a RemoteParticipant.
 */
sealed class RoomEvent {
    data class OnPublisherAdded(val participant: Participant) : RoomEvent()
    data class OnPublisherRemoved(val participant: RemoteParticipant) : RoomEvent()
    data class OnSubscriberAdded(val participant: Participant) : RoomEvent()
    data class OnSubscriberRemoved(val participant: RemoteParticipant) : RoomEvent()
    data class OnPermissionsChanged(val isPublisher: Boolean, val participant: Participant) :
        RoomEvent()
    data class OnError(val message: String? = null) : RoomEvent()

}
