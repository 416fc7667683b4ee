/*
 * Holds another user's type, follower count and whether the viewer follows them. It is decoded
 * from JSON, with defaults for any missing key, and passed between Android components as a
 * Parcelable.
 */
package com.prinoria.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LibRtOtherUserProfileData(
    @SerialName("user_type")
    val userType: String? = null,
    @SerialName("followers")
    val followers: Int = 0,
    @SerialName("is_following")
    val isFollowing: Boolean = false
):Parcelable{
    /** Whether the viewer follows this user, under the name the round-table details panel reads. */
    val following: Boolean get() = isFollowing

    /**
     * Reads in the order writeToParcel writes; userType may be null, and any non-zero int becomes
     * true.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.userType)
        out.writeInt(this.followers)
        // The boolean travels as an int, for example true as 1, because it is written with
        // writeInt.
        out.writeInt(if (this.isFollowing) 1 else 0)
    }

    companion object {
        /**
         * Android looks up this static CREATOR field when rebuilding the object from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LibRtOtherUserProfileData> = object : Parcelable.Creator<LibRtOtherUserProfileData> {
            override fun createFromParcel(parcel: Parcel): LibRtOtherUserProfileData {
                return LibRtOtherUserProfileData(parcel)
            }

            override fun newArray(size: Int): Array<LibRtOtherUserProfileData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
