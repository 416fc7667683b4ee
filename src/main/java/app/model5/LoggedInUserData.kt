/*
 * Carries the signed-in user's name, username, access token and anonymous flag between Android
 * components as a Parcelable; with no arguments it describes an anonymous user. isAnonymous only
 * reads isAnonymousUser. The Parcel constructor reads the four values in the order writeToParcel
 * writes them, with the flag stored as an Int where nonzero means true.
 */
package app.model5

import android.os.Parcel
import android.os.Parcelable

data class LoggedInUserData (
    var name: String? = null,
    var username: String? = null,
    val accessToken: String? = null,
    val isAnonymousUser: Boolean = true
): Parcelable {

    /** Whether the user is signed out (= [isAnonymousUser]). */
    val isAnonymous: Boolean
        get() = isAnonymousUser

    constructor(parcel: Parcel): this(
        name = parcel.readString(),
        username = parcel.readString(),
        accessToken = parcel.readString(),
        isAnonymousUser = parcel.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(username)
        parcel.writeString(accessToken)
        parcel.writeInt(if (isAnonymousUser) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<LoggedInUserData> {
        override fun createFromParcel(parcel: Parcel): LoggedInUserData {
            return LoggedInUserData(parcel)
        }

        override fun newArray(size: Int): Array<LoggedInUserData?> {
            return arrayOfNulls(size)
        }
    }

}
