/*
 * Holds one showcase media item's type, url and thumbnail url, all nullable strings that default
 * to empty.
 */
package app.model7

import com.google.gson.annotations.SerializedName

data class ShowCaseMedia(
    @SerializedName("type")
    var type: String? = "",
    @SerializedName("url")
    var url: String? = "",
    @SerializedName("thumbnail_url")
    var thumbnailUrl: String? = ""
)
