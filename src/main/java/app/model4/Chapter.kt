package app.model4

import app.annotations.JsonKey

/**
 * The defaults are empty strings, but both fields are nullable, so readers must still handle null.
 */
data class Chapter(
    @JsonKey("start_time")
    var startTime: String? = "",
    @JsonKey("title")
    var title: String? = ""
)
