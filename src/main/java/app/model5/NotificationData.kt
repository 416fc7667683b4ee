/*
 * Decodes a notification with its id, room and moderator; all three keys are required.
 */
package app.model5

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotificationData(
    @SerialName("_id")
    val id: String,
    @SerialName("room")
    val meetingData: RemoteMeetingData,
    @SerialName("moderator")
    val moderatorData: HostInfo,
)
