/*
 * Describes one media attachment of a post by its size and file names. It is parsed from JSON via
 * Gson and passed between components as a Parcelable. The parcel order is upload name, optional
 * size, thumbnail id, then original name, which differs from the constructor order.
 */
package app.notification.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PostMediaItem(

	@field:SerializedName("size")
	val size: Int? = 0,

	@field:SerializedName("uploadFilename")
	val uploadFilename: String? = null,

	@field:SerializedName("thumbnailId")
	val thumbnailId: String? = null,

	@field:SerializedName("orignalFilename")
	val orignalFilename: String? = null
) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}


	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(uploadFilename)
		// A null size is written as a single 0 marker
		if (size == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(size)
		}
		parcel.writeString(thumbnailId)
		parcel.writeString(orignalFilename)
	}

	class PostMediaItemCreator : Parcelable.Creator<PostMediaItem> {
		override fun createFromParcel(parcel: Parcel): PostMediaItem {
			val uploadFilename = parcel.readString()
			val hassize = if(parcel.readInt() == 0) null else parcel.readInt()
			val thumbnailId = parcel.readString()
			val orignalFilename = parcel.readString()
			// The size goes first to match the constructor, even though it was the second value
			// read from the parcel.
			return PostMediaItem(hassize,uploadFilename,thumbnailId,orignalFilename)
		}

		override fun newArray(size: Int): Array<PostMediaItem?> {
			return Array(size,{null})
		}

	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PostMediaItem> = PostMediaItemCreator()
	}

}
