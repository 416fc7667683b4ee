package app.model4

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Reply of the round-table creation: the created round table (id, code, time), with the status (200 on success) and message. */
data class RoundTableResponse2(
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val data: List<Roundtable>? = null
) : Serializable
