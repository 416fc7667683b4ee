/*
 * Holds a post's like and dislike counts with a username, post id and action, read and written by
 * kotlinx.serialization under snake_case keys and a fixed serial name. Equality and hashing cover
 * all five fields.
 */
package domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.prinoria.domain.model.LibRtLikeDislikePostData")
class ConnectionQuality(
    @SerialName("like_count")
    val likeCount : Int     = 0,
    @SerialName("dislike_count")
    val dislikeCount : Int  = 0,
    val username: String,
    @SerialName("post_id")
    val postId: String,
    val action: String
){



    override fun toString(): String = "LibRtLikeDislikePostData(likeCount=$likeCount, " +
            "disLikeCount=$dislikeCount, username=$username, postId=$postId, action=$action)"

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is ConnectionQuality ) return false

        if(likeCount!=other.likeCount) return false
        if(dislikeCount!=other.dislikeCount) return false
        if(username!=other.username) return false
        if(postId!=other.postId) return false
        if(action!=other.action) return false

        return true
    }

    override fun hashCode(): Int {
        var result : Int = likeCount.hashCode()
        // An Int hashes to its own value, so likeCount 2 and dislikeCount 1 give 2*31+1 = 63 here.
        result = result * 31 + dislikeCount.hashCode()
        result = result * 31 + username.hashCode()
        result = result * 31 + postId.hashCode()
        result = result * 31 + action.hashCode()
        return result
    }
}
