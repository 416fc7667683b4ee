package app.model4

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** When a round table starts and ends, as the server's date-time strings. */
data class EventTime(
    @SerializedName("start") var start: String? = null,
    @SerializedName("end") var end: String? = null
) : Serializable
