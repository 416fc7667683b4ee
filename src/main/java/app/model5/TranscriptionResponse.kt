/*
 * Decodes a JSON reply whose transcripting boolean is exposed as status.
 */
package app.model5

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TranscriptionResponse(
    @SerialName("transcripting")
    val status: Boolean
)
