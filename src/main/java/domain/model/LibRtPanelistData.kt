/*
 * Describes a round-table panelist for JSON and for Android parcels; both kotlinx and Gson map
 * user_type and bio. writeToParcel and the nested creator share one field order, and the nullable
 * hasConfirmed travels as a presence flag followed by its value.
 */
package domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class LibRtPanelistData(
    val name: String,
    val username: String,
    @SerialName("user_type")
    @com.google.gson.annotations.SerializedName("user_type")
    val userType: String,
    @SerialName("bio")
    @com.google.gson.annotations.SerializedName("bio")
    val panelistBio: String? = null,
    @SerialName("has_confirmed")
    val hasConfirmed: Int? = null,
    @SerialName("user_id")
    val panelistID: String,
    @SerialName("type")
    val panelistType: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(name)
            writeString(username)
            writeString(userType)
            writeString(panelistBio)
            // A leading 0 marks null; otherwise 1 precedes the value, so a real 0 stays distinct
            // from null, e.g. hasConfirmed = 0 writes 1 then 0.
            if (hasConfirmed == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(hasConfirmed)
            }
            writeString(panelistID)
            writeString(panelistType)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LibRtPanelistData> =  LibRtPanelistDataCreator()
    }

    class LibRtPanelistDataCreator : Parcelable.Creator<LibRtPanelistData> {
        override fun createFromParcel(parcel: Parcel): LibRtPanelistData = with(parcel) {
            // The read order must match writeToParcel exactly, or later fields shift.
            return LibRtPanelistData(
                name = readString()!!,
                username = readString()!!,
                userType = readString()!!,
                panelistBio = readString(),
                hasConfirmed = if(readInt() == 0) null else readInt(),
                panelistID = readString()!!,
                panelistType = readString()
            )
        }

        override fun newArray(size: Int): Array<LibRtPanelistData?> = arrayOfNulls(size)
    }
}
