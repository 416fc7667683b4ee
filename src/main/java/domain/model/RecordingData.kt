/*
 * Models a recording's owner flag and status so kotlinx.serialization can read them from the JSON
 * keys owner_flag and status, and Android can pass the same value between components as a
 * Parcelable. A missing key leaves its field at 0.
 */
package domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.prinoria.domain.model.LibRtRecordingData")
data class RecordingData(
    @SerialName("owner_flag") val ownerFlag: Int = 0,
    /** 1 once the recording is ready. */
    @SerialName("status") val status: Int = 0,
) : Parcelable {
    /**
     * Prints the serial name LibRtRecordingData rather than the Kotlin class name, replacing the
     * text a data class would generate.
     */
    override fun toString(): String {
        return buildString {
            append("LibRtRecordingData(")
            append("ownerFlag=")
            append(ownerFlag)
            append(", status=")
            append(status)
            append(")")
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes ownerFlag then status. createFromParcel must read the same fields in the same order,
     * or later values are misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ownerFlag)
        dest.writeInt(status)
    }

    companion object CREATOR : Parcelable.Creator<RecordingData> {
        override fun createFromParcel(parcel: Parcel): RecordingData {
            return RecordingData(
                ownerFlag = parcel.readInt(),
                status = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<RecordingData?> {
            return arrayOfNulls(size)
        }
    }
}
