/*
 * Wraps an optional share link, read from the JSON key url and carried between Android components
 * as a Parcelable. When the key is absent, shareUrl stays null.
 */
package domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.prinoria.domain.model.LibRtShareData")
data class ShareData(
    @SerialName("url") val shareUrl: String? = null,
) : Parcelable {
    override fun toString(): String {
        return buildString {
            append("LibRtShareData(")
            append("shareUrl=")
            append(shareUrl)
            append(")")
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, and readString in createFromParcel returns it, so a missing
        // link comes back as null after a parcel round trip.
        dest.writeString(shareUrl)
    }

    companion object CREATOR : Parcelable.Creator<ShareData> {
        override fun createFromParcel(parcel: Parcel): ShareData {
            return ShareData(parcel.readString())
        }

        override fun newArray(size: Int): Array<ShareData?> {
            return arrayOfNulls(size)
        }
    }
}
