package app.model7

import com.google.gson.annotations.SerializedName

/**
 * Built without arguments, it holds an empty list rather than null.
 */
data class ShowCaseResponse(
    @SerializedName("data") val data: ArrayList<ShowCaseData> = ArrayList<ShowCaseData>()
)
{
    /** The page's showcases under the name the showcase list observer reads them by. */
    val items: ArrayList<ShowCaseData> get() = data
}
