/*
 * Serializable chat user record pairing a user id, stored under the "user_id" key, with a
 * username.
 */
package domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.prinoria.domain.model.LibRtChatUserData")
data class ChatUserData(
    @SerialName("user_id")
    val userId: String,
    val username: String,
) {
    /**
     * The label is the last segment of the serial name, not the Kotlin class name.
     */
    override fun toString(): String {
        return "LibRtChatUserData(userId=$userId, username=$username)"
    }
}
