/*
 * Holds a deletion status code and timestamp; toString prints them under the IsDeletedSP label.
 */
package app.model7

import com.google.gson.annotations.SerializedName

data class DeletedStatusResponse(
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("timestamp")
    val timestamp: String = ""
) {
    override fun toString(): String {
        return "IsDeletedSP(status=$status, timestamp=$timestamp)"
    }
}
