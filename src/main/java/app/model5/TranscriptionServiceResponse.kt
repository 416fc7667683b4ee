/*
 * Decodes a JSON list of transcripts with a count; each transcript nests its speaker as a
 * UserData.
 */
package app.model5

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TranscriptionServiceResponse(
    val count: Int,
    @SerialName("transcriptions")
    val transcriptions: List<TranscriptionData>
) {
    /**
     * Keys transcript, speaker and created_at map to renamed properties; createdAt stays a raw
     * string.
     */
    @Serializable
    data class TranscriptionData(
        @SerialName("transcript")
        val transcriptionText: String,
        val transcriptionId: String,
        @SerialName("speaker")
        val userData: UserData,
        @SerialName("created_at")
        val createdAt: String
    )

    @Serializable
    data class UserData(
        val username: String,
        val name: String
    )
}
