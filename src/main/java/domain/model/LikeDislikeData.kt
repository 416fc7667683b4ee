package domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Payload of the LIKE_RT / DISLIKE_RT room events: the post's new counts, who acted and the
 * action (LIKE or DISLIKE).
 */
@Serializable
@SerialName("com.prinoria.domain.model.LibRtLikeDislikeData")
data class LikeDislikeData(
    @SerialName("action") val action: String? = null,
    @SerialName("post_id") val postId: String? = null,
    @SerialName("username") val username: String? = null,
    @SerialName("like_count") val likeCount: Int = 0,
    @SerialName("dislike_count") val dislikeCount: Int = 0,
)
