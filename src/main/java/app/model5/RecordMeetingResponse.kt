/*
 * Holds the reply's "recording" JSON flag as a Boolean status.
 */
package app.model5

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecordMeetingResponse(
    @SerialName("recording") val status : Boolean
)
