package app.model7

import com.google.gson.annotations.SerializedName

/**
 * Built without arguments, it holds an empty list rather than null.
 */
data class ShowCaseResponse(
    @SerializedName("data") val data: ArrayList<ShowCaseData> = ArrayList<ShowCaseData>()
)
