/*
 * Holds a registration reply's name, username, access token and notification count, filled from
 * JSON by kotlinx.serialization and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR must use the same field order, three strings and then the int, or
 * fields are read into the wrong slots.
 */
package app.model5

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The keys "notification_count" and "access" fill notificationCount and accessToken, and a missing
 * key falls back to the default.
 */
@Serializable
class UserRegisteredResponse(
    @SerialName("notification_count") val notificationCount: Int = 0,
    val name: String? = null,
    val username: String? = null,
    @SerialName("access") val accessToken: String? = null
) : Parcelable {
    override fun toString(): String {
        return "UserRegisteredResponse(name=$name, username=$username, accessToken=$accessToken, notificationCount=$notificationCount)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two instances are equal when all four fields match, and hashCode mixes the same four fields,
     * so equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return if(this === other) true
        else if(other !is UserRegisteredResponse) false
        else return name == other.name && username == other.username && accessToken == other.accessToken
                && notificationCount == other.notificationCount
    }

    override fun hashCode(): Int {
        var result = 0
        // Kotlin's hashCode on a nullable String gives 0 for null, so a null field only
        // contributes the multiply by 31.
        result = 31 * result + this.name.hashCode()
        result = 31 * result + this.username.hashCode()
        result = 31 * result + this.accessToken.hashCode()
        result = 31 * result + this.notificationCount.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(username)
        parcel.writeString(accessToken)
        parcel.writeInt(notificationCount)
    }

    companion object CREATOR : Parcelable.Creator<UserRegisteredResponse> {
        override fun createFromParcel(parcel: Parcel): UserRegisteredResponse {
            // Read in the order written by writeToParcel: strings first, then the count
            val name = parcel.readString()
            val username = parcel.readString()
            val accessToken = parcel.readString()
            val notificationCount = parcel.readInt()
            // The constructor takes the count first, so the values are passed in a different order
            // from the one they were read in.
            return UserRegisteredResponse(
                notificationCount,
                name,
                username,
                accessToken
            )
        }

        override fun newArray(size: Int): Array<UserRegisteredResponse?> {
            return arrayOfNulls(size)
        }
    }
}
