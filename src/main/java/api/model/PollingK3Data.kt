package api.model

import com.google.gson.annotations.SerializedName

/** The poll part of a K3 post: its options and when it ends. */
data class PollingK3Data(
    @SerializedName("options")
    val options: List<String> = emptyList(),
    @SerializedName("end_time")
    val endTime: String = ""
)
