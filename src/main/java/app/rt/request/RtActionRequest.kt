package app.rt.request

import app.annotations.JsonKey
import com.google.gson.JsonObject

/**
 * Sent with the snake_case keys set by JsonKey, not the property names.
 */
data class RtActionRequest(
    @JsonKey("rt_id")
    val rtId: String,

    @JsonKey("rt_action")
    val rt_action: String?,

    @JsonKey("device_info")
    val deviceInfo: JsonObject
)
