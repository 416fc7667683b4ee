/*
 * Holds one child entry of an interaction notification. It is filled from JSON through the Gson
 * field names and passed between Android components as a Parcelable. writeToParcel and
 * ChildDataItemCreator must agree on field order: optional poll count, user id, optional media
 * list, post type, id, text, then the optional mentioned-user list. Nested PostMediaItem and
 * UserActionArrayItem values are written inline by their own writeToParcel and read back through
 * their CREATOR objects.
 */
package app.notification.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ChildDataItem(

	@field:SerializedName("total_polls")
	val totalPolls: Int? = null,

	@field:SerializedName("user_id")
	val userId: String? = null,

	@field:SerializedName("post_media")
	val postMedia: List<PostMediaItem>? = null,

	@field:SerializedName("post_type")
	val postType: String? = null,

	@field:SerializedName("_id")
	val id: String? = null,

	@field:SerializedName("text")
	val text: String? = null,

	@field:SerializedName("mentionedUsers")
	val mentionedUsers: List<UserActionArrayItem>? = null
) : Parcelable {
	/**
	 * Returning 0 declares that the flattened contents carry no file descriptors.
	 */
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Nullable values are preceded by a 0/1 presence marker
		if (totalPolls == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(totalPolls)
		}
		parcel.writeString(userId)
		if (postMedia == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// The element count follows the presence marker so the reader knows how many nested
			// items to read. An empty list writes 1 then 0, so it comes back as an empty list
			// rather than null.
			parcel.writeInt(postMedia.size)
			for (item in postMedia) {
				item.writeToParcel(parcel, flags)
			}
		}
		parcel.writeString(postType)
		parcel.writeString(id)
		parcel.writeString(text)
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

	class ChildDataItemCreator : Parcelable.Creator<ChildDataItem> {
		override fun createFromParcel(parcel: Parcel): ChildDataItem {
			val has_total_polls = parcel.readInt()
			// A marker of 0 gives null and reads nothing further; any other marker means the next
			// int is the poll count.
			val total_polls = if(has_total_polls == 0) null else parcel.readInt()
			val user_id = parcel.readString()
			val has_List_post_media = parcel.readInt()
			val post_media = if(has_List_post_media == 0) null else {
				val size = parcel.readInt()
				val list = ArrayList<PostMediaItem>(size)
				for(i in 0 until size) {
					list.add(PostMediaItem.CREATOR.createFromParcel(parcel))
				}
				list
			}
			val post_type = parcel.readString()
			val id = parcel.readString()
			val text = parcel.readString()
			val has_mentionedUsers = parcel.readInt()
			val mentionedUsers = if(has_mentionedUsers == 0) null else {
				val size = parcel.readInt()
				val list = ArrayList<UserActionArrayItem>(size)
				for(i in 0 until size) {
					list.add(UserActionArrayItem.CREATOR.createFromParcel(parcel))
				}
				list
			}
			// The reads above must stay in the exact write order, or every later field is misread.
			return ChildDataItem(total_polls, user_id, post_media, post_type, id, text, mentionedUsers)
		}

		override fun newArray(size: Int): Array<ChildDataItem?> {
			return Array(size,{null})
		}

	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ChildDataItem> = ChildDataItemCreator()
	}

}
