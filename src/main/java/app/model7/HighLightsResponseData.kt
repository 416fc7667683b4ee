/*
 * One highlight entry with ids, text fields, creation time and its media list; every string is
 * nullable and defaults to empty, while media defaults to an empty list.
 */
package app.model7

import com.google.gson.annotations.SerializedName

data class HighLightsResponseData(
    @SerializedName("_id")
    val id: String? = "",
    @SerializedName("user_id")
    val userId: String? = "",
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("caption")
    val caption: String? = "",
    @SerializedName("description")
    val description: String? = "",
    @SerializedName("created_at")
    val createdAt: String? = "",
    @SerializedName("media")
    val media : List<HighLightsMedia> = ArrayList()
)
