package app.model7

import com.google.gson.annotations.SerializedName

/**
 * data defaults to an empty list rather than null.
 */
data class HighLightsResponse(
    @SerializedName("data")
    val data: ArrayList<HighLightsResponseData> = ArrayList<HighLightsResponseData>(),
)
{
    /** The bean-style read the highlights observer uses from Kotlin. */
    @JvmName("dataList") fun getData(): ArrayList<HighLightsResponseData> = data
}
