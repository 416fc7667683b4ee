/*
 * Holds a host's username and name, decodable from JSON and passable between Android components as
 * a Parcelable that writes and reads both strings in the same order.
 */
package app.model5

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HostInfo(
    @SerialName("username")
    val username: String,
    @SerialName("name")
    @JvmField
    val name: String,
) : Parcelable {
    override fun toString(): String {
        return "ModeratorData(username=$username, name=$name)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match createFromParcel: username first, then name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(username)
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HostInfo> {
            // A null string in the parcel makes !! throw NullPointerException.
            override fun createFromParcel(parcel: Parcel): HostInfo {
                return HostInfo(
                    username = parcel.readString()!!,
                    name = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<HostInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
