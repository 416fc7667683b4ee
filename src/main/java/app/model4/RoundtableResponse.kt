/*
 * Holds the Session2 list and message from a reply. Both default to null, so callers need null
 * checks.
 */
package app.model4

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RoundtableResponse(
    @SerializedName("data")
    val data: List<Session2>? = null,
    @SerializedName("message")
    val message: String? = null
) : Serializable {
    override fun toString(): String {
        return "GetRTResponse(data=$data, message=$message)"
    }
}
