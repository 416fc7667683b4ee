/*
 * Holds a user id, a pending flag that is false when the input leaves it out, and a nested name
 * and username pair read from the "wildcard-user" key.
 */
package domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.prinoria.domain.model.LibRtWildcardUserData")
data class LibRtWildcardUserData
    (
    @SerialName("wildcard-user")
    val userData: UserData,
    @SerialName("user_id")
    val userId: String,
    @SerialName("is_pending")
    val isPending: Boolean = false
) {
    @Serializable
    @SerialName("com.prinoria.domain.model.LibRtWildcardUserData.UserData")
    data class UserData(
        val name: String,
        val username: String,
    ) {
        constructor(
            username: String
        ) : this(
            "",
            username
        )
    }
}
