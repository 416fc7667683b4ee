package app.model7

import app.annotations.JsonKey

/**
 * Text fields are nullable yet default to empty strings; createdAt stays raw text.
 */
data class HighLightsResponseData(
    @JsonKey("_id")
    val id: String? = "",
    @JsonKey("user_id")
    val userId: String? = "",
    @JsonKey("title")
    val title: String? = "",
    @JsonKey("caption")
    val caption: String? = "",
    @JsonKey("description")
    val description: String? = "",
    @JsonKey("created_at")
    val createdAt: String? = "",
    @JsonKey("media")
    val media : List<HighLightsMedia> = ArrayList()
)
