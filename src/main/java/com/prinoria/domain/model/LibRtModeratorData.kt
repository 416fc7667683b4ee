/*
 * Describes a moderator decoded from JSON and passed between Android components as a Parcelable.
 * JSON must supply name, username and m_type, while missing optional keys fall back to empty
 * strings or 0. The parcel constructor has to read fields in exactly the order writeToParcel
 * writes them.
 */
package com.prinoria.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LibRtModeratorData(
    @SerialName("name")
    val name: String,
    @SerialName("username")
    val username: String,
    @SerialName("user_type")
    val userType: String = "",

    @SerialName("m_type")
    val moderatorType: String,
    @SerialName("bio")
    val moderatorBio: String = "",
    @SerialName("has_confirmed")
    val hasConfirmed: Int = 0,
    @SerialName("user_id")
    val moderatorID : String = ""
):Parcelable{
    /**
     * Each !! throws on a null string slot, but writeToParcel writes only non-null properties, so
     * parcels it produces read back cleanly.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.name)
        out.writeString(this.username)
        out.writeString(this.userType)
        out.writeString(this.moderatorType)
        out.writeString(this.moderatorBio)
        // hasConfirmed is an Int, so it is read back with readInt in the same position.
        out.writeInt(this.hasConfirmed)
        out.writeString(this.moderatorID)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LibRtModeratorData> = object : Parcelable.Creator<LibRtModeratorData> {
            override fun createFromParcel(parcel: Parcel): LibRtModeratorData {
                return LibRtModeratorData(parcel)
            }

            override fun newArray(size: Int): Array<LibRtModeratorData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
