package app.model4

import app.annotations.JsonKey

/**
 * Both fields are required, and end comes first, so positional calls must follow that order.
 */
data class TimeRange2(
    @JsonKey("end") val end: String,
    @JsonKey("start") val start: String
) {
    override fun toString(): String = "Time(end=$end, start=$start)"
}
