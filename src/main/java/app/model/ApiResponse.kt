package app.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Plain reply with a numeric code, a message and a data list of raw JSON values (for example the
 * password-status reply, whose first entry carries "pflag").
 */
data class ApiResponse(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val data: List<JsonElement>? = null
)
