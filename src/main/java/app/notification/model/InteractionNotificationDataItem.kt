/*
 * Represents one interaction notification from the server: counts, read state, a timestamp, action
 * and post fields, plus lists of child entries, media, acting users and mentioned users. It is
 * parsed from JSON through the Gson names and passed between components as a Parcelable. The
 * non-null Int and Boolean fields are written bare, while each nullable list gets a presence
 * marker and a count before its items. The creator reads the values in the same order
 * writeToParcel writes them, and it hands nested items to ChildDataItem, PostMediaItem and
 * UserActionArrayItem. markRead flips the read flag in place.
 */
package app.notification.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InteractionNotificationDataItem(

	@field:SerializedName("total_polls")
	var totalPolls: Int = 0,

	@field:SerializedName("child_data")
	val childData: List<ChildDataItem>? = null,

	@field:SerializedName("totalInteractionCount")
	var totalInteractionCount: Int = 0,

	@field:SerializedName("post_media")
	val postMedia: List<PostMediaItem>? = null,

	@field:SerializedName("isRead")
	var isRead: Boolean = false,

	@field:SerializedName("created_at")
	var createdAt: String = "",

	@field:SerializedName("action")
	val action: String? = null,

	@field:SerializedName("post_type")
	val postType: String? = null,

	@field:SerializedName("_id")
	val id: String? = null,

	@field:SerializedName("text")
	val text: String? = null,

	@field:SerializedName("user_action_array")
	val userActionArray: List<UserActionArrayItem>? = null,

	@field:SerializedName("mentionedUsers")
	val mentionedUsers: List<UserActionArrayItem>? = null
) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}


	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Nullable lists are preceded by a 0/1 presence marker
		parcel.writeInt(totalPolls)
		if (childData == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(childData.size)
			for (item in childData) {
				item.writeToParcel(parcel, flags)
			}
		}
		parcel.writeInt(totalInteractionCount)
		if (postMedia == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(postMedia.size)
			for (item in postMedia) {
				item.writeToParcel(parcel, flags)
			}
		}
		// The flag is stored as 1 for true and 0 for false; the creator treats any nonzero int as
		// true.
		parcel.writeInt(if (isRead) 1 else 0)
		// createdAt is never null, so the creator can read it back with a non-null assertion.
		parcel.writeString(createdAt)
		parcel.writeString(action)
		parcel.writeString(postType)
		parcel.writeString(id)
		parcel.writeString(text)
		if (userActionArray == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(userActionArray.size)
			for (item in userActionArray) {
				item.writeToParcel(parcel, flags)
			}
		}
		if (mentionedUsers == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(mentionedUsers.size)
			for (item in mentionedUsers) {
				item.writeToParcel(parcel, flags)
			}
		}
	}


	class InteractionNotificationDataItemCreator : Parcelable.Creator<InteractionNotificationDataItem> {
		override fun createFromParcel(parcel: Parcel): InteractionNotificationDataItem {
			val total_polls = parcel.readInt()
			val has_List_child_data = parcel.readInt()
			val child_data = if (has_List_child_data == 0) null else {
				val size = parcel.readInt()
				val list = ArrayList<ChildDataItem>(size)
				for (i in 0 until size) {
					list.add(ChildDataItem.CREATOR.createFromParcel(parcel))

				}
				list
			}
			val totalInteractionCount = parcel.readInt()
			val has_List_postMedia = parcel.readInt()
			val postMedia = if (has_List_postMedia == 0) null else {
				val size = parcel.readInt()
				val list = ArrayList<PostMediaItem>(size)
				for (i in 0 until size) {
					list.add(PostMediaItem.CREATOR.createFromParcel(parcel))
				}
				list

			}
			// This read must follow the postMedia list and come before createdAt, mirroring the
			// write sequence.
			val isRead = parcel.readInt() != 0
			val createdAt = parcel.readString()!!
			val action = parcel.readString()
			val postType = parcel.readString()
			val id = parcel.readString()
			val text = parcel.readString()
			val has_List_user_action_array = parcel.readInt()
			val userActionArray = if (has_List_user_action_array == 0) null else {
				val size = parcel.readInt()
				val list = ArrayList<UserActionArrayItem>(size)
				for (i in 0 until size) {
					list.add(UserActionArrayItem.CREATOR.createFromParcel(parcel))
				}
				list
			}
			val has_List_mentioned_users = parcel.readInt()
			val mentionedUsers = if (has_List_mentioned_users == 0) null else {
				val size = parcel.readInt()
				val list = ArrayList<UserActionArrayItem>(size)
				for (i in 0 until size) {
					list.add(UserActionArrayItem.CREATOR.createFromParcel(parcel))
				}
				list
			}


			// The arguments are passed by position in constructor order, which here matches the
			// parcel order.
			return InteractionNotificationDataItem(total_polls, child_data, totalInteractionCount, postMedia, isRead, createdAt, action,postType ,id,text,userActionArray,mentionedUsers)
		}

		override fun newArray(size: Int): Array<InteractionNotificationDataItem?> {
			return Array(size) { null }
		}

	}

	/**
	 * This changes only this instance. isRead is a data-class constructor property, so equals and
	 * hashCode change after the call. An item already stored in a hash-based set or used as a map
	 * key may then no longer be found.
	 */
	fun markRead(){
		isRead = true
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<InteractionNotificationDataItem> = InteractionNotificationDataItemCreator()
	}


}
