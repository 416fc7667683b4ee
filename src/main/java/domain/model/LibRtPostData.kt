/*
 * Holds one post as decoded with kotlinx.serialization, mapping the input's keys onto properties
 * through @SerialName. Nested types carry the author and the recently circulated user, and
 * parentPost reuses the same class, so posts can nest to any depth. resolveType turns the
 * free-text type field into a ContentType value.
 */
package domain.model

import app.social.ContentType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import preview.url.PreviewUrlData

/**
 * Properties without a default, such as postId, likeCount, mediaType, options and pollEnd, must
 * appear in the input, or decoding fails; nodePostId defaults to an empty string, not null.
 */
@Serializable
data class LibRtPostData(
    @SerialName("id")
    val postId: String,
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("updated_at")
    val updatedAt: String? = null,
    @SerialName("deleted_at")
    val deletedAt: String? = null,
    @SerialName("circulate_count")
    val circulateCount: Int,
    @SerialName("dislike_count")
    val dislikeCount: Int,
    @SerialName("like_count")
    val likeCount: Int,
    @SerialName("quote_count")
    val quoteCount: Int = 0,
    @SerialName("repost")
    val repostCount: Int = 0,
    val text: String? = null,
    @SerialName("media-urls")
    val mediaUrls: List<String> = listOf(),
    @SerialName("media_type")
    val mediaType: String,
    val options: List<String>?,
    val percentage: List<String>?,
    @SerialName("is_poll_ended")
    val isPollEnded: Boolean = false,
    @SerialName("poll_end")
    val pollEnd: String,
    val type: String? = null,
    @SerialName("user")
    val userdata: UserData,
    @SerialName("self_circulate")
    val isSelfCirculated: Boolean = false,
    @SerialName("self_dislike")
    val isSelfDislike: Boolean = false,
    @SerialName("self_like")
    val isSelfLike: Boolean = false,
    @SerialName("self_starred")
    val isSelfStarred: Boolean = false,  // initialize with false
    @SerialName("moderator_promoted")
    val isBroadcastMessage: Boolean = false,
    @SerialName("parent_post")
    val parentPost: LibRtPostData? = null,
    @SerialName("recently_circulated")
    val recentlyCirculated: RecentlyCirculated? = null,
    @SerialName("self_voted")
    val selfVoted: Boolean = false,
    @SerialName("totalcount")
    val totalVoteCount: Int = 0,
    @SerialName("is_starred")
    val isStarred: Boolean = false,
    @SerialName("node_post_id")
    val nodePostId: String? = "",
    @SerialName("thumbnail_url")
    val thumbnailUrls: List<String> = listOf(),
    @SerialName("preview_url")
    val previewUrlData: PreviewUrlData? = null,
    @SerialName("self_comment")
    val isSelfCommented: Boolean = false,
    @SerialName("comment_count")
    val commentCount: Int = 0
) {
    // All four fields are required; id and userId come from two separate keys, "_id" and
    // "user_id".
    @Serializable
    data class UserData(
        val username: String,
        val name: String,
        @SerialName("_id")
        val id: String,
        @SerialName("user_id")
        val userId: String
    )

    // The username is null when the key is absent.
    @Serializable
    data class RecentlyCirculated(
        val username: String? = null
    )

    // Compares type against each ContentType key in turn, ignoring case, so "Poll" gives POLL.
    fun resolveType(): ContentType {
        return when {
            // A null type matches no key, so it falls through every branch and ends as POST.
            ContentType.POST.key.equals(type, true) -> ContentType.POST
            ContentType.POLL.key.equals(type, true) -> ContentType.POLL
            ContentType.COMMENT.key.equals(type, true) -> ContentType.COMMENT
            // This is the last check; any other value, such as "article", ends in the else branch
            // as POST.
            ContentType.REQUOTE.key.equals(type, true) -> ContentType.REQUOTE
            else -> ContentType.POST
        }
    }
}
