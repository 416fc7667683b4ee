/*
 * Holds like and dislike counts for a post, filled by Gson from the JSON keys in the annotations,
 * and passed between Android components as a Parcelable. writeToParcel and LikeDataCreator share
 * one field order, and both sides must keep it in step.
 */
package com.jalrivan.app.api.post

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LikeData (
    @SerializedName("post_id") var postId :String? = null,
    @SerializedName("dislikes") var dislikes :Int? = null,
    @SerializedName("self_dislikes") var selfDislikes :Int? = null,
    @SerializedName("type") var type :String? = null,
    @SerializedName("og_post_id") var ogPostId :String? = null,
    @SerializedName("self_likes") var selfLikes :Int? = null,
    @SerializedName("likes") var likes :Int = 0
) : Parcelable {
    /**
     * Each nullable Int is written as a flag, 0 for null or 1 followed by the value; likes is
     * never null, so it is written bare. Example: dislikes = null and selfDislikes = 3 write 0,
     * then 1, 3.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.postId)
        if (this.dislikes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.dislikes!!)
        }
        if (this.selfDislikes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.selfDislikes!!)
        }
        parcel.writeString(this.type)
        parcel.writeString(this.ogPostId)
        if (this.selfLikes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.selfLikes!!)
        }
        parcel.writeInt(this.likes)
    }

    /**
     * 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LikeData> = LikeDataCreator()
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. Kotlin evaluates named arguments in
     * the order they appear here, so reordering them would misread the parcel.
     */
    class LikeDataCreator : Parcelable.Creator<LikeData> {
        override fun createFromParcel(parcel: Parcel) = LikeData(
            postId = parcel.readString(),
            dislikes = if (parcel.readInt() == 0) null else parcel.readInt(),
            selfDislikes = if (parcel.readInt() == 0) null else parcel.readInt(),
            type = parcel.readString(),
            ogPostId = parcel.readString(),
            selfLikes = if (parcel.readInt() == 0) null else parcel.readInt(),
            likes = parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<LikeData>(size)
    }
}
