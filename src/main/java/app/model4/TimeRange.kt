package app.model4

import app.annotations.JsonKey

/**
 * Both bounds stay raw strings; nothing here parses them or checks their order.
 */
data class TimeRange(



    @JsonKey("end")
    val end: String,
    @JsonKey("start")
    val start: String

) {
    override fun toString(): String {
        return "Time(end=$end, start=$start)"
    }
}
