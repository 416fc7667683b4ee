package domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable is implemented by hand. The defaults describe an anonymous user with no id, name or
 * token.
 */
class  LoggedInUserData(
    val isAnonymousUser: Boolean   = true,
    val id: String?            = null,
    val name: String?        = null,
    val username: String?     = null,
    val accessToken: String? = null
    ) : Parcelable  {
    // Local screen state, not part of equals, hashCode or the parcel: whether this user has
    // reported the round table, and whether the participant list is picking a wildcard user.
    var hasReported: Boolean = false
    var isSelectingWildcard: Boolean = false
    // Whether this user moderates the room on screen (set by the speakers list from its room).
    var moderator: Boolean = false

    override fun toString(): String = "LibRtLoggedInUserData(id=$id, name=$name, " +
            "username=$username, accessToken=$accessToken, isAnonymousUser=$isAnonymousUser)"


    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is LoggedInUserData) return false

        if(id!=other.id) return false
        if(name!=other.name) return false
        if(username!=other.username) return false
        if(accessToken!=other.accessToken) return false
        if(isAnonymousUser!=other.isAnonymousUser) return false

        return true
    }

    override fun hashCode(): Int {
        var result : Int = id?.hashCode() ?: 0
        result = result * 31 + (name?.hashCode() ?: 0)
        result = result * 31 + (username?.hashCode() ?: 0)
        result = result * 31 + (accessToken?.hashCode() ?: 0)
        // The flag adds 1 or 0, so it still separates instances that differ only in
        // isAnonymousUser.
        result = result * 31 + (if (isAnonymousUser) 1 else 0)
        return result
    }

    override fun describeContents(): Int = 0

    // Parcel layout: the four strings first, then the anonymous flag as an int.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(username)
        out.writeString(accessToken)
        out.writeInt(if (isAnonymousUser) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoggedInUserData> = object : Parcelable.Creator<LoggedInUserData> {
            override fun createFromParcel(parcel: Parcel): LoggedInUserData {
                // Reads must follow writeToParcel's order exactly. Reordering either side shifts
                // every field.
                val id = parcel.readString()
                val name = parcel.readString()
                val username = parcel.readString()
                val accessToken = parcel.readString()
                // Any nonzero int reads as true, so the 1 or 0 written above round-trips.
                val isAnonymousUser = parcel.readInt() != 0
                // The constructor takes the flag first, unlike the parcel layout, so arguments are
                // passed in constructor order.
                return LoggedInUserData(isAnonymousUser, id, name, username, accessToken)
            }

            override fun newArray(size: Int): Array<LoggedInUserData?> = arrayOfNulls(size)
        }
    }
}
