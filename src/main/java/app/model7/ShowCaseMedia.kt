package app.model7

import app.annotations.JsonKey

/**
 * Each field is nullable but defaults to empty, so check both.
 */
data class ShowCaseMedia(
    @JsonKey("type")
    var type: String? = "",
    @JsonKey("url")
    var url: String? = "",
    @JsonKey("thumbnail_url")
    var thumbnailUrl: String? = ""
)
