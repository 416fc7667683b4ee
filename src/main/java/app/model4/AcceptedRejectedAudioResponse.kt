/*
 * Gson maps a reply's data, message and status keys into this read-only holder of AudioRequest
 * entries.
 */
package app.model4

import com.google.gson.annotations.SerializedName

data class AcceptedRejectedAudioResponse(
    @SerializedName("data")
    val data: ArrayList<AudioRequest>,
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: Int
) {
    override fun toString(): String {
        return "GetAccRejAudiResponse(data=$data, message=$message, status=$status)"
    }
}
