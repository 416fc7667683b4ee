/*
 * Carries a round-table owner's identity through kotlinx JSON, with snake_case keys for three
 * properties, and through Android parcels, where writeToParcel and the nested creator must handle
 * the same five fields in the same order.
 */
package domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class LibRtOwnerData(
    @SerialName("user_id")
    val userId: String,
    val name: String,
    val username: String,
    @SerialName("user_type")
    val userType: String,
    @SerialName("anonymous")
    val stayAnonymous: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(userId)
            writeString(name)
            writeString(username)
            writeString(userType)
            // Stored as 1 or 0, and the reader treats any non-zero value as true.
            writeInt(if (stayAnonymous) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LibRtOwnerData> = LibRtOwnerDataCreator()
    }

    class LibRtOwnerDataCreator : Parcelable.Creator<LibRtOwnerData> {
        override fun createFromParcel(parcel: Parcel): LibRtOwnerData = with(parcel) {
            // Reads fields in writeToParcel's order, and each !! throws if a string comes back
            // null.
            return LibRtOwnerData(
                userId = readString()!!,
                name = readString()!!,
                username = readString()!!,
                userType = readString()!!,
                stayAnonymous = readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<LibRtOwnerData?> = arrayOfNulls(size)
    }
}
