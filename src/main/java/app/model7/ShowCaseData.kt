/*
 * Describes one showcase entry that Gson reads from snake_case keys, with its attached media items
 * kept in a list of ShowCaseMedia.
 */
package app.model7

import com.google.gson.annotations.SerializedName

/**
 * Every text field is nullable and defaults to an empty string, so callers must handle both null
 * and empty values; only media is non-null.
 */
data class ShowCaseData(
    @SerializedName("_id")
    var id: String? = "",
    @SerializedName("user_id")
    var userId: String? = "",
    @SerializedName("content_id")
    var contentId: String? = "",
    @SerializedName("type")
    var type: String? = "",
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("caption")
    var caption: String? = "",
    @SerializedName("event_date")
    var eventDate: String? = "",
    @SerializedName("link")
    var link: String? = "",
    @SerializedName("deleted_at")
    var deletedAt: String? = "",
    @SerializedName("media")
    var media: ArrayList<ShowCaseMedia> = arrayListOf(),
)
