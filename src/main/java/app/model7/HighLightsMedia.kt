/*
 * One highlight media item; url is untyped, so any JSON value fits.
 */
package app.model7

import com.google.gson.annotations.SerializedName

data class HighLightsMedia(
    @SerializedName("type")
    val type: String? = "",
    @SerializedName("url")
    val url: Any? = Any()
)
