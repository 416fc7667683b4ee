package domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The moderator of a round table as the round-table APIs send it: who it is (user id, name,
 * username, user type, id, bio), the moderator type ("m_type"), the role ("owner", "co-owner", ...)
 * and whether the host has confirmed (1).
 */
@Serializable
data class RoundTableOwner(
    @SerialName("user_id")
    val userId: String = "",
    val name: String = "",
    val username: String = "",
    @SerialName("user_type")
    val userType: String = "",
    @SerialName("m_type")
    val mType: String = "",
    val role: String = "",
    @SerialName("_id")
    val id: String = "",
    @SerialName("bio")
    val intro: String = "",
    @SerialName("has_confirmed")
    val hasConfirmed: Int = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    /** Write order must match the read order in createFromParcel. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeString(name)
        out.writeString(username)
        out.writeString(userType)
        out.writeString(mType)
        out.writeString(role)
        out.writeString(id)
        out.writeString(intro)
        out.writeInt(hasConfirmed)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoundTableOwner> = object : Parcelable.Creator<RoundTableOwner> {
            override fun createFromParcel(parcel: Parcel): RoundTableOwner = RoundTableOwner(
                userId = parcel.readString().orEmpty(),
                name = parcel.readString().orEmpty(),
                username = parcel.readString().orEmpty(),
                userType = parcel.readString().orEmpty(),
                mType = parcel.readString().orEmpty(),
                role = parcel.readString().orEmpty(),
                id = parcel.readString().orEmpty(),
                intro = parcel.readString().orEmpty(),
                hasConfirmed = parcel.readInt()
            )

            override fun newArray(size: Int): Array<RoundTableOwner?> = arrayOfNulls(size)
        }
    }
}
