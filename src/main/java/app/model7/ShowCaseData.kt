package app.model7

import app.annotations.JsonKey

/**
 * Text fields are nullable yet default to empty, so readers should handle both null and an empty
 * string.
 */
data class ShowCaseData(
    @JsonKey("_id")
    var id: String? = "",
    @JsonKey("user_id")
    var userId: String? = "",
    @JsonKey("content_id")
    var contentId: String? = "",
    @JsonKey("type")
    var type: String? = "",
    @JsonKey("title")
    var title: String? = "",
    @JsonKey("caption")
    var caption: String? = "",
    @JsonKey("event_date")
    var eventDate: String? = "",
    @JsonKey("link")
    var link: String? = "",
    @JsonKey("deleted_at")
    var deletedAt: String? = "",
    @JsonKey("media")
    var media: ArrayList<ShowCaseMedia> = arrayListOf(),
)
