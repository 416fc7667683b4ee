/*
 * Identifies a user tied to a notification by id, profile picture and username. It is parsed from
 * JSON via Gson and passed as a Parcelable. The three strings are written and read in the same
 * order with no presence markers, because Parcel writeString and readString carry null strings
 * directly.
 */
package app.notification.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserActionArrayItem(

	@field:SerializedName("user_id")
	val userId: String? = null,

	@field:SerializedName("profilepic")
	val profilepic: String? = null,

	@field:SerializedName("username")
	val username: String? = null

) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(userId)
		parcel.writeString(profilepic)
		parcel.writeString(username)
	}

	override fun describeContents(): Int {
		return 0
	}

	class UserActionArrayItemCreator : Parcelable.Creator<UserActionArrayItem> {
		override fun createFromParcel(parcel: Parcel): UserActionArrayItem {
			val user_id = parcel.readString()
			val profile_pic = parcel.readString()
			val username = parcel.readString()
			return UserActionArrayItem(user_id,profile_pic,username)
		}

		override fun newArray(size: Int): Array<UserActionArrayItem?> {
			return Array(size,{null})
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<UserActionArrayItem> = UserActionArrayItemCreator()
	}

}
