/*
 * Holds six optional media references (a document, three logos, an intro and an outro video) that
 * kotlinx.serialization reads and writes under short JSON keys and that Android can pass as a
 * Parcelable. writeToParcel writes the six strings in declaration order, and
 * CREATOR.createFromParcel reads them back by position in that same order, so the two must always
 * change together. equals and hashCode compare all six fields, and null fields count as equal to
 * each other.
 */
package app.model5

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName on each property sets its JSON key, so "logo1" in JSON fills logoFirst; a key
 * missing from the input leaves the property at its null default.
 */
@Serializable
@SerialName("com.jalrivan.meetup.domain.model.MeetingMediaData")
class MeetingMediaData(
    @SerialName("doc")
    val document: String? = null,
    @SerialName("logo1")
    val logoFirst: String? = null,
    @SerialName("logo2")
    val logoSecond: String? = null,
    @SerialName("logo3")
    val logoThird: String? = null,
    @SerialName("intro")
    val introVideo: String? = null,
    @SerialName("outro")
    val outroVideo: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MeetingMediaData> = object : Parcelable.Creator<MeetingMediaData> {
            override fun createFromParcel(parcel: Parcel): MeetingMediaData {
                // The arguments are positional and carry no names, so each readString must line up
                // with the matching writeString in writeToParcel; swapping two reads would
                // silently swap those fields rather than fail.
                return MeetingMediaData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            // The Parcelable framework calls this to size a typed array, and the slots start as
            // null until they are filled.
            override fun newArray(size: Int): Array<MeetingMediaData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun toString(): String {
        return "MeetingMediaData(" +
                "document=$document, " +
                "logoFirst=$logoFirst, " +
                "logoSecond=$logoSecond, " +
                "logoThird=$logoThird, " +
                "introVideo=$introVideo, " +
                "outroVideo=$outroVideo" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is MeetingMediaData -> false
            document != other.document -> false
            logoFirst != other.logoFirst -> false
            logoSecond != other.logoSecond -> false
            logoThird != other.logoThird -> false
            introVideo != other.introVideo -> false
            outroVideo != other.outroVideo -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        // A null field contributes 0, so an instance with all fields null hashes to 0; each later
        // field multiplies the running total by 31 before it is added, so equal fields in
        // different positions still give different hashes.
        var result = document?.hashCode() ?: 0
        result = 31 * result + (logoFirst?.hashCode() ?: 0)
        result = 31 * result + (logoSecond?.hashCode() ?: 0)
        result = 31 * result + (logoThird?.hashCode() ?: 0)
        result = 31 * result + (introVideo?.hashCode() ?: 0)
        result = 31 * result + (outroVideo?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns 0 because the parcel holds only strings and no special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(document)
        out.writeString(logoFirst)
        out.writeString(logoSecond)
        out.writeString(logoThird)
        out.writeString(introVideo)
        out.writeString(outroVideo)
    }
}
