/*
 * Wraps one server reply for interaction notifications: a status code, a message and a list of
 * notification items. It is parsed from JSON via Gson and passed between components as a
 * Parcelable. The parcel holds the optional code behind a presence marker, then the optional list
 * with a marker and a count, then the message. The creator reads these values back in that same
 * order.
 */
package app.notification.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InteractionNotificationResponse(

	@field:SerializedName("code")
	val code: Int? = null,

	@field:SerializedName("data")
	val data: List<InteractionNotificationDataItem>? = null,

	@field:SerializedName("message")
	val message: String? = null
) : Parcelable {

	/** The page's notifications (data). */
	val items: List<InteractionNotificationDataItem>? get() = data

	override fun describeContents(): Int {
		return 0
	}


	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Nullable values are preceded by a 0/1 presence marker
		if (code == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(code)
		}
		if (data == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// Each item is flattened inline by its own writeToParcel. A reader must therefore
			// consume exactly this many items before it reaches the message string.
			parcel.writeInt(data.size)
			for (item in data) {
				item.writeToParcel(parcel, flags)
			}
		}
		parcel.writeString(message)
	}

	class InteractionNotificationResponseCreator : Parcelable.Creator<InteractionNotificationResponse> {
		override fun createFromParcel(parcel: Parcel): InteractionNotificationResponse {
			val has_code = parcel.readInt()
			val code = if (has_code == 0) null else parcel.readInt()
			val has_List_data = parcel.readInt()
			val data = if (has_List_data == 0) null else {
				val size = parcel.readInt()
				val list = ArrayList<InteractionNotificationDataItem>(size)
				for (i in 0 until size) {
					list.add(InteractionNotificationDataItem.CREATOR.createFromParcel(parcel))
				}
				list
			}
			val message = parcel.readString()
			return InteractionNotificationResponse(code, data, message)
		}

		override fun newArray(size: Int): Array<InteractionNotificationResponse?> {
			return Array(size, { null })
		}

	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<InteractionNotificationResponse> = InteractionNotificationResponseCreator()
	}

}
