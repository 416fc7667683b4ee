package app.model4

import app.annotations.JsonKey
import java.io.Serializable

/** A server timestamp as seconds and nanoseconds since the epoch. */
data class Timestamp(
    @JsonKey("_seconds") val seconds: Long = 0,
    @JsonKey("_nanoseconds") val nanoseconds: Int = 0
) : Serializable
