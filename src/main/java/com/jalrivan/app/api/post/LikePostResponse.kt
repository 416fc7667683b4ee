/*
 * Wraps the server's reply to a like request: a code, an optional LikeData and a message, filled
 * by Gson and passable as a Parcelable. Its parcel layout nests LikeData's fields inline, so the
 * write and read orders of the two classes depend on each other.
 */
package com.jalrivan.app.api.post

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LikePostResponse (
    @SerializedName("code") var code :Int? = 0,
    @SerializedName("data") var data :LikeData? = null,
    @SerializedName("message") var message :String? = null
) : Parcelable {
    /** The like counts under the name the comment sheet's observer reads them by. */
    val payload: LikeData? get() = data

    /**
     * code and data use the same 0/1 presence flag as LikeData's counts; data's fields follow its
     * flag directly and are not wrapped by writeParcelable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (this.code == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.code!!)
        }
        if (this.data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.data!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(this.message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LikePostResponse> = LikePostResponseCreator()
    }

    class LikePostResponseCreator : Parcelable.Creator<LikePostResponse> {
        /**
         * When data's flag is 1, the parcel is handed at its current position to LikeData.CREATOR,
         * which reads exactly the fields LikeData.writeToParcel wrote before message is read.
         */
        override fun createFromParcel(parcel: Parcel) = LikePostResponse(
            code = if (parcel.readInt() == 0) null else parcel.readInt(),
            data = if (parcel.readInt() == 0) null else LikeData.CREATOR.createFromParcel(parcel),
            message = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<LikePostResponse>(size)
    }
}
