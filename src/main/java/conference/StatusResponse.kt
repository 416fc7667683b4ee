package conference

import com.google.gson.annotations.SerializedName

/** The server's reply to a round-table request: a status code and a message for the user. */
data class StatusResponse(
    @SerializedName("status") val status: Int? = null,
    @SerializedName("message") val message: String? = null
)
