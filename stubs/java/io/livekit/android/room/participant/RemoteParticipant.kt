// Stand-in for LiveKit Android 1.x (io.livekit:livekit-android, not served by any registry):
// another participant of the room, as the room learns of it.
package io.livekit.android.room.participant

class RemoteParticipant(
    sid: String,
    identity: String? = null,
    name: String? = null,
    metadata: String? = null,
    permissions: ParticipantPermission? = ParticipantPermission(),
) : Participant(sid, identity) {
    init {
        updateInfo(name, metadata, permissions)
    }
}
