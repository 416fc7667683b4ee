/*
 * Models a meeting read from JSON with kotlinx.serialization and passed between Android components
 * as a Parcelable. Several properties use different JSON keys through SerialName. The invite link
 * defaults from meetingId, plus the pin when passcode is true. writeToParcel and
 * CREATOR.createFromParcel must handle fields in the same order: booleans as ints, nullable nested
 * objects behind a 0/1 marker, and the user list behind a marker and a count. getRecordingMode
 * folds the transcription and recording flags into one code.
 */
package app.model5

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteMeetingData(
    @JvmField
    val meetingId: String,
    @JvmField
    @SerialName("name") val title: String,
    @JvmField
    val passcode: Boolean = false,
    @JvmField
    @SerialName("pin") val pin: String? = null,
    @JvmField
    @SerialName("start") val startTime: String? = null,
    @JvmField
    @SerialName("end")  val endTime: String? = null,
    @SerialName("deleted") var isDeleted: Boolean = false,
    val waitingLounge: Boolean = false,
    @SerialName("registered-only") val isRegisteredOnlyJoin:Boolean = false,
    @JvmField
    @SerialName("invite_link") val  inviteLink: String? = if(passcode) "https://meet.example/room/$meetingId?passcode=$pin" else "https://meet.example/room/$meetingId",
    @SerialName("media") val meetingMediaData: MeetingMediaData? = null,
    @JvmField
    @SerialName("moderator") val moderatorData: HostInfo? = null,
    @SerialName("isTranscripted") val hasTranscription: Boolean = false,
    @SerialName("isRecorded") val hasRecording: Boolean = false,
    val invitedUsers:List<SearchUserData>? = null,
    @SerialName("created_at") val createdAt: String? = null
) : Parcelable {

    /** Whether joining needs the pin (= [passcode]). */
    val hasPasscode: Boolean
        get() = passcode

    /** The room the meeting runs in (= [meetingId]). */
    val roomId: String
        get() = meetingId
    /**
     * Returns 0 because none of the written values carries a file descriptor.
     */
    override fun describeContents(): Int = 0
    /**
     * The write order here is the only layout the reader knows, so adding or moving a field means
     * changing createFromParcel in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(meetingId)
        parcel.writeString(title)
        // Booleans travel as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (passcode) 1 else 0)
        parcel.writeString(pin)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeInt(if (isDeleted) 1 else 0)
        parcel.writeInt(if (waitingLounge) 1 else 0)
        parcel.writeInt(if (isRegisteredOnlyJoin) 1 else 0)
        parcel.writeString(inviteLink)
        // A 0 marker stands for null; otherwise 1 is followed by the nested object's own fields,
        // which the reader reads in place.
        if (meetingMediaData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            meetingMediaData.writeToParcel(parcel, flags)
        }

        if (moderatorData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            moderatorData.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (hasTranscription) 1 else 0)
        parcel.writeInt(if (hasRecording) 1 else 0)
        if (invitedUsers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size comes before the elements so the reader can size its list and loop. For two
            // users the parcel holds 1, 2, user one, user two.
            parcel.writeInt(invitedUsers.size)
            invitedUsers.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // createdAt is written last and must stay the last value read.
        parcel.writeString(createdAt)
    }

    /**
     * Returns 4 when both flags are set, 3 for transcription only, 2 for recording only, and 1 for
     * neither. For example, hasTranscription true and hasRecording false gives 3.
     */
    fun getRecordingMode(): Int {
        return if(hasTranscription && hasRecording ) 4 else {
            if(hasTranscription) 3 else {
                if(hasRecording) 2 else 1
            }
        }
    }


    companion object {
        /**
         * JvmField makes CREATOR a static field on the class, which the Android Parcelable
         * mechanism reads.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteMeetingData> = object : Parcelable.Creator<RemoteMeetingData> {
            override fun createFromParcel(parcel: Parcel): RemoteMeetingData {
                // The arguments are positional and follow the constructor order, which matches the
                // write order. The first two use !! because meetingId and title are non-null, so a
                // null string there throws.
                return RemoteMeetingData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // This call consumes exactly the fields that
                        // MeetingMediaData.writeToParcel wrote at this position.
                        MeetingMediaData.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        HostInfo.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The count is read only after a nonzero marker, matching the writer.
                        val count = parcel.readInt()
                        ArrayList<SearchUserData>(count).apply {
                            repeat(count) {
                                // Each element is rebuilt by SearchUserData's own creator, which
                                // consumes what its writeToParcel wrote.
                                add(parcelableCreator<SearchUserData>().createFromParcel(parcel))
                            }
                        }
                    },
                    parcel.readString()
                )
            }

            // Gives the framework an empty array of the requested size to fill.
            override fun newArray(size: Int): Array<RemoteMeetingData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
