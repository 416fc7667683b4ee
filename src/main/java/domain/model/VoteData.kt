package domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A vote cast in a live round-table poll (the NEW_POLL_VOTE event): who voted on which post, the
 * poll's new percentages per option and its new vote total.
 */
@Serializable
data class VoteData(
    @SerialName("post_id") val postId: String = "",
    val username: String = "",
    val results: List<String> = emptyList(),
    @SerialName("total_votes") val totalVotes: Int = 0
)
