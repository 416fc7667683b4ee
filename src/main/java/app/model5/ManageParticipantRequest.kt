/*
 * Serializable request body carrying a list of user strings under a fixed serial name.
 */
package app.model5

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.jalrivan.meetup.domain.model.ManageParticipantRequest")
data class ManageParticipantRequest(
    val users: List<String>
)
