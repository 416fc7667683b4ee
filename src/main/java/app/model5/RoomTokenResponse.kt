/*
 * Holds the room-access response that kotlinx.serialization decodes, with @SerialName mapping JSON
 * keys such as "recording" and "waitingLounge" onto the properties. It also implements Parcelable
 * by hand, so Android components can pass an instance between them. The parcel constructor reads
 * fields in exactly the order writeToParcel writes them. Nested objects are written inline into
 * the same parcel rather than as separately tagged parcelables.
 */
package app.model5

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RoomTokenResponse(

    val meetingId: String,
    val token: String,
    val name: String,
    val passcode: Boolean = false,
    val pin: String? = null,
    val moderator: HostInfo,
    // Defaults to the room link, carrying the pin when a passcode is required
    @SerialName("invite_link")
    val inviteLink: String? = if (passcode) {
        "https://meet.example/room/$meetingId?passcode=$pin"
    } else {
        "https://meet.example/room/$meetingId"
    },
    @SerialName("recording")
    val recordingData: RecordingData,
    @SerialName("transcripting")
    val transcription: TranscriptionData,
    @SerialName("waitingLounge")
    val isWaitingLoungeEnabled: Boolean = false,
    @SerialName("media")
    val meetingMediaData: MeetingMediaData? = null
) : Parcelable {


    @Serializable
    data class RecordingData(
        @SerialName("value")
        val status: Boolean
    ) : Parcelable {
        /**
         * Rebuilds the flag from the int that writeToParcel stored, so 1 becomes true and 0
         * becomes false.
         */
        constructor(parcel: Parcel) : this(parcel.readInt() != 0)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (status) 1 else 0)
        }

        override fun describeContents(): Int = 0

        /**
         * Named CREATOR so the Android parcel framework can find the factory for this class.
         */
        companion object CREATOR : Parcelable.Creator<RecordingData> {
            override fun createFromParcel(parcel: Parcel) = RecordingData(parcel)
            override fun newArray(size: Int) = arrayOfNulls<RecordingData?>(size)
        }
    }

    @Serializable
    data class TranscriptionData(
        @SerialName("value")
        val status: Boolean
    ) : Parcelable {
        /**
         * Mirrors RecordingData: any nonzero int read back becomes true.
         */
        constructor(parcel: Parcel) : this(parcel.readInt() != 0)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (status) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<TranscriptionData> {
            override fun createFromParcel(parcel: Parcel) = TranscriptionData(parcel)
            override fun newArray(size: Int) = arrayOfNulls<TranscriptionData?>(size)
        }
    }

    // The order must match writeToParcel field for field; a change to one side without the other
    // shifts every later read.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString(),
        HostInfo.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        RecordingData.CREATOR.createFromParcel(parcel),
        TranscriptionData.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) MeetingMediaData.CREATOR.createFromParcel(parcel) else null
    )

    // The moderator, recording and transcription objects write their own fields directly into this
    // parcel, so the constructor reads them back by calling their CREATOR.createFromParcel at the
    // same position.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(meetingId)
        parcel.writeString(token)
        parcel.writeString(name)
        parcel.writeInt(if (passcode) 1 else 0)
        parcel.writeString(pin)
        moderator.writeToParcel(parcel, flags)
        parcel.writeString(inviteLink)
        recordingData.writeToParcel(parcel, flags)
        transcription.writeToParcel(parcel, flags)
        parcel.writeInt(if (isWaitingLoungeEnabled) 1 else 0)
        // A presence flag goes before the optional media data, so the constructor can tell null
        // apart from data; it writes 1 followed by the data, or just 0.
        if (meetingMediaData != null) {
            parcel.writeInt(1)
            meetingMediaData.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RoomTokenResponse> {
        override fun createFromParcel(parcel: Parcel) = RoomTokenResponse(parcel)
        override fun newArray(size: Int) = arrayOfNulls<RoomTokenResponse?>(size)
    }
}
