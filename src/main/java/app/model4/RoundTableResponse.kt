package app.model4

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Reply of the round-table update: the saved round table, with the status (200 on success) and message. */
data class RoundTableResponse(
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val data: List<Roundtable>? = null
) : Serializable
