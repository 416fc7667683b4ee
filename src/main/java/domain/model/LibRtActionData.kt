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
