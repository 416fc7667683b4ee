/*
 * Serializable follow-check result: the "following" key maps to status, and username is optional
 * and, as a var, can be reassigned after decoding.
 */
package domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.prinoria.domain.model.LibRtCheckFollowData")
data class CheckFollowData(
    /** Whether you currently follow this user. */
    @SerialName("following")   val status: Boolean,
    var username: String? = null,
) {
    override fun toString(): String {
        return "LibRtCheckFollowData(status=$status, username=$username)"
    }
}
