package app.model7

import com.google.gson.annotations.SerializedName

/**
 * data is a read-only List, though its default is an ArrayList.
 */
data class SuggestedProfileResponse(
    @SerializedName("data")
    val data: List<SuggestedProfileData> = ArrayList(),
    @SerializedName("message")
    val message: String = ""
)
{
    /** The bean-style read the suggested-profiles observer uses from Kotlin. */
    @JvmName("dataList") fun getData(): List<SuggestedProfileData> = data
}
