/*
 * Holds a page's metadata texts and keyword list, read and written by kotlinx.serialization under
 * the JSON names given, and passed between Android components as a Parcelable written by hand.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order, because a
 * Parcel stores values by position only.
 */
package domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.prinoria.domain.model.LibRtBasicMetaData")
data class LibRtBasicMetaData
    constructor(
    val title: String,
    val description: String,
    @SerialName("og_title")
    val ogTitle: String,
    @SerialName("og_description")
    val ogDescription: String,
    @SerialName("twitter_title")
    val twitterTitle: String,
    @SerialName("twitter_description")
    val twitterDescription: String,
    val h1: String,
    val keywords: ArrayList<String>
) : Parcelable {

    override fun describeContents(): Int = 0

    // Writes the seven strings first and the keyword list last, so any new field has to go in at
    // the same position in createFromParcel.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(description)
        out.writeString(ogTitle)
        out.writeString(ogDescription)
        out.writeString(twitterTitle)
        out.writeString(twitterDescription)
        out.writeString(h1)
        out.writeStringList(keywords)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LibRtBasicMetaData> = object : Parcelable.Creator<LibRtBasicMetaData> {
            override fun createFromParcel(parcel: Parcel): LibRtBasicMetaData {
                val title = parcel.readString()
                val description = parcel.readString()
                val ogTitle = parcel.readString()
                val ogDescription = parcel.readString()
                val twitterTitle = parcel.readString()
                val twitterDescription = parcel.readString()
                val h1 = parcel.readString()
                val keywords = parcel.createStringArrayList()
                // Each !! throws NullPointerException if the parcel gave back null for that field,
                // so a parcel missing any of the eight values cannot be rebuilt.
                return LibRtBasicMetaData(
                    title!!,
                    description!!,
                    ogTitle!!,
                    ogDescription!!,
                    twitterTitle!!,
                    twitterDescription!!,
                    h1!!,
                    keywords!!
                )
            }

            override fun newArray(size: Int): Array<LibRtBasicMetaData?> = arrayOfNulls(size)
        }
    }
}
