/*
 * Holds the state of one meeting as the app sees it and passes it between Android components as a
 * Parcelable. Local choices such as the audio, video and layout flags sit beside server fields
 * that applyRoomTokenResponse copies in from a RoomTokenResponse. The roomToken, meetingId and
 * hostName properties read and write the same backing fields as meetingToken, roomId and
 * hostUsername. writeToParcel and the Parcel constructor must handle the fields in the same order.
 * serverUrl and participantName are body properties, so they are not written and come back null
 * after a round trip.
 */
package app.model5

import android.os.Parcel
import android.os.Parcelable

/**
 * Every constructor field is optional, and the gallery layout is the only flag that defaults to
 * true. isFullScreenLayoutModeEnabled is a val, so it is fixed once the object is built.
 */
data class LocalMeetingData constructor(
    var roomId: String? = null,
    var name: String? = null,
    var passcode: String? = null,
    var isAudioEnabled : Boolean = false,
    var isVideoEnabled : Boolean = false,
    var roomName : String? = null,
    var meetingToken : String? = null,
    var inviteLink : String? = null,
    var hostUsername : String? = null,
    var isScreenShareEnabled : Boolean = false,
    var isRecordingEnabled : Boolean = false,
    var isTranscriptionEnabled : Boolean = false,
    var isGalleryLayoutModeEnabled: Boolean = true,
    var isSpeakerLayoutModeEnabled: Boolean = false,
    var isScreenShareLayoutModeEnabled: Boolean = false,
    val isFullScreenLayoutModeEnabled: Boolean = false,
    var isRemoteScreenSharingEnabled : Boolean = false,
    var participantBadgeCount : Int = 0,
    var audioIcon: Int? =  null,
    var isWaitingRoomEnabled : Boolean = false,
    var meetingMediaData: MeetingMediaData? = null
): Parcelable {

    /** The room token the meeting joins with (= [meetingToken]). */
    var roomToken: String?
        get() = meetingToken
        set(value) {
            meetingToken = value
        }

    /** The meeting's room id (= [roomId]). */
    var meetingId: String?
        get() = roomId
        set(value) {
            roomId = value
        }

    /** The host's username (= [hostUsername]). */
    var hostName: String?
        get() = hostUsername
        set(value) {
            hostUsername = value
        }

    /** The media server the meeting connects to, while joining; not parcelled. */
    var serverUrl: String? = null

    /** The name the user joins under, while joining; not parcelled. */
    var participantName: String? = null

    /** Takes the server's fields from a join reply (= [applyRoomTokenResponse]). */
    fun applyRoomToken(roomTokenResponse: RoomTokenResponse) = applyRoomTokenResponse(roomTokenResponse)
    /**
     * Rebuilds an instance by reading values in the exact order writeToParcel writes them; each
     * Boolean arrives as an Int, where nonzero means true.
     */
    constructor(parcel: Parcel) : this(
        roomId = parcel.readString(),
        name = parcel.readString(),
        passcode = parcel.readString(),
        isAudioEnabled = parcel.readInt() != 0,
        isVideoEnabled = parcel.readInt() !=0,
        roomName = parcel.readString(),
        meetingToken = parcel.readString(),
        inviteLink = parcel.readString(),
        hostUsername = parcel.readString(),
        isScreenShareEnabled = parcel.readInt() != 0,
        isRecordingEnabled =  parcel.readInt() != 0,
        isTranscriptionEnabled = parcel.readInt() != 0,
        isGalleryLayoutModeEnabled =  parcel.readInt() != 0,
        isSpeakerLayoutModeEnabled =  parcel.readInt() != 0,
        isScreenShareLayoutModeEnabled =  parcel.readInt() != 0,
        isFullScreenLayoutModeEnabled =  parcel.readInt() != 0,
        isRemoteScreenSharingEnabled =  parcel.readInt() != 0,
        participantBadgeCount = parcel.readInt(),
        audioIcon = if (parcel.readInt() == 0) null else parcel.readInt(),
        isWaitingRoomEnabled =  parcel.readInt() != 0,
        meetingMediaData = if (parcel.readInt() != 0) MeetingMediaData.CREATOR.createFromParcel(parcel) else null
    )

    /**
     * Overwrites only the fields the server supplies; name, passcode, audio, video and layout
     * flags keep their local values.
     */
    fun applyRoomTokenResponse(roomTokenResponse: RoomTokenResponse){
        this.roomId = roomTokenResponse.meetingId
        this.meetingToken = roomTokenResponse.token
        this.roomName = roomTokenResponse.name
        this.inviteLink = roomTokenResponse.inviteLink
        this.hostUsername = roomTokenResponse.moderator.username
        this.isRecordingEnabled = roomTokenResponse.recordingData.status
        this.isTranscriptionEnabled = roomTokenResponse.transcription.status
        this.isWaitingRoomEnabled = roomTokenResponse.isWaitingLoungeEnabled
        this.meetingMediaData = roomTokenResponse.meetingMediaData
    }

    /**
     * Any field added, removed or reordered here must change the Parcel constructor the same way,
     * or later reads pick up the wrong values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(roomId)
        parcel.writeString(name)
        parcel.writeString(passcode)
        parcel.writeInt(if (isAudioEnabled) 1 else 0)
        parcel.writeInt(if (isVideoEnabled) 1 else 0)
        parcel.writeString(roomName)
        parcel.writeString(meetingToken)
        parcel.writeString(inviteLink)
        parcel.writeString(hostUsername)
        parcel.writeInt(if (isScreenShareEnabled) 1 else 0)
        parcel.writeInt(if (isRecordingEnabled) 1 else 0)
        parcel.writeInt(if (isTranscriptionEnabled) 1 else 0)
        parcel.writeInt(if (isGalleryLayoutModeEnabled) 1 else 0)
        parcel.writeInt(if (isSpeakerLayoutModeEnabled) 1 else 0)
        parcel.writeInt(if (isScreenShareLayoutModeEnabled) 1 else 0)
        parcel.writeInt(if (isFullScreenLayoutModeEnabled) 1 else 0)
        parcel.writeInt(if (isRemoteScreenSharingEnabled) 1 else 0)
        parcel.writeInt(participantBadgeCount)
        // Writes 0 for null, or 1 followed by the value, as the reader expects.
        if (audioIcon == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(audioIcon as Int)
        }
        parcel.writeInt(if (isWaitingRoomEnabled) 1 else 0)
        if (meetingMediaData == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            meetingMediaData!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android finds the static creator field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<LocalMeetingData> {
        override fun createFromParcel(parcel: Parcel): LocalMeetingData {
            return LocalMeetingData(parcel)
        }

        override fun newArray(size: Int): Array<LocalMeetingData?> {
            return arrayOfNulls(size)
        }
    }
}
