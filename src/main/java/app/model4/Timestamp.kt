package app.model4

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A server timestamp as seconds and nanoseconds since the epoch. */
data class Timestamp(
    @SerializedName("_seconds") val seconds: Long = 0,
    @SerializedName("_nanoseconds") val nanoseconds: Int = 0
) : Serializable
