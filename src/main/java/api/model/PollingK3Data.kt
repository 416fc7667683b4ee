package api.model

import app.annotations.JsonKey

/** The poll part of a K3 post: its options and when it ends. */
data class PollingK3Data(
    @JsonKey("options")
    val options: List<String> = emptyList(),
    @JsonKey("end_time")
    val endTime: String = ""
)
