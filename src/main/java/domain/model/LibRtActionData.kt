package domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to zero counts and a null username.
 */
@Serializable
@SerialName("com.prinoria.domain.model.LibRtActionData")
data class LibRtActionData(
    @SerialName("like_count")
    val likeCount: Int = 0,
    @SerialName("dislike_count")
    val disLikeCount: Int = 0,
    @SerialName("username")
    val actionPerformedBy: String? = null
)
{
    /** Id of the user who liked or disliked; the room compares it with the local user's id. */
    @SerialName("user_id")
    val userId: String? = null

    /** The dislike count under the name the room screen reads it by. */
    val dislikeCount: Int get() = disLikeCount
}
