package app.model4

import app.annotations.JsonKey

/**
 * All fields default to empty strings. errorMessageForTime carries no JsonKey, unlike the others.
 */
data class KeyMomentChapter(
    @JsonKey("thumbnail_url")
    var thumbnailUrl: Any? = "",
    @JsonKey("start_time")
    var startTime: String? = "",
    @JsonKey("title")
    var title: String? = "",
    var errorMessageForTime: String =""
)
