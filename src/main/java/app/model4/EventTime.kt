package app.model4

import app.annotations.JsonKey
import java.io.Serializable

/** When a round table starts and ends, as the server's date-time strings. */
data class EventTime(
    @JsonKey("start") var start: String? = null,
    @JsonKey("end") var end: String? = null
) : Serializable
