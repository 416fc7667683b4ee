/*
 * Defines a closed set of meeting-room events, so a `when` over RoomEvent2 can cover every case,
 * since every subtype is declared inside it. Each data class wraps one value and equals any event
 * of its own type that holds the same value.
 */
package app.state

import io.livekit.android.events.DisconnectReason
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.VideoTrack

/**
 * Room-wide events of a meeting: local media state, speakers, recording, transcription and the
 * room's end. RoomDeleted and RoomNotice carry no data.
 */
sealed class RoomEvent2 {
    data class MeetStateData(val videoEnabled: Boolean) : RoomEvent2()
    data class MicStateChanged(val micEnabled: Boolean) : RoomEvent2()
    data class LocalTrackChanged(val track: VideoTrack?) : RoomEvent2()
    data class CameraTrackChanged(val track: VideoTrack?) : RoomEvent2()
    /**
     * The participant here is never null, while PrimarySpeakerChanged below accepts null.
     */
    data class ActiveSpeakerChanged(val participant: Participant) : RoomEvent2()
    data class PrimarySpeakerChanged(val participant: Participant?) : RoomEvent2()
    data class ScreenShareChanged(val screenShareEnabled: Boolean) : RoomEvent2()
    data class MirrorChanged(val mirror: Boolean) : RoomEvent2()
    data class RecordingStateChanged(val isRecording: Boolean) : RoomEvent2()
    data class TranscriptionStateChanged(val transcriptionEnabled: Boolean) : RoomEvent2()
    data class ParticipantDisconnected(val username: String?) : RoomEvent2()
    /**
     * Carries LiveKit's non-null DisconnectReason, whereas RoomErrorOccurred holds only optional
     * text.
     */
    data class RoomDisconnected(val reason: DisconnectReason) : RoomEvent2()
    data class RoomErrorOccurred(val error: String?) : RoomEvent2()
    object RoomNotice : RoomEvent2()
    object RoomDeleted : RoomEvent2()
}
