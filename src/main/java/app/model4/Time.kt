package app.model4

import app.annotations.JsonKey

/**
 * end comes before start, so positional calls pass end first. Both are plain strings with no
 * format check.
 */
data class Time(
    @JsonKey("end")
    val end: String,
    @JsonKey("start")
    val start: String
)
