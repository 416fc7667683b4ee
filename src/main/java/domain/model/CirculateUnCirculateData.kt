package domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding requires "post_id" and "username"; a missing "circulate_count" becomes 0 and a missing
 * "recently_circulated" becomes null.
 */
@Serializable
@SerialName("com.prinoria.domain.model.LibRtCirculateUnCirculateData")
data class CirculateUnCirculateData(
    @SerialName("circulate_count")
    val circulateCount: Int = 0,
    @SerialName("post_id")
    val postId: String,
    val username: String,
    @SerialName("recently_circulated")
    val recentlyCirculated: LibRtPostData.RecentlyCirculated? = null,
) {
    /**
     * Nested RecentlyCirculated contributes its own toString output.
     */
    override fun toString(): String {
        return "LibRtCirculateUnCirculateData(circulateCount=$circulateCount, postId=$postId, username=$username, recentlyCirculated=$recentlyCirculated)"
    }
}
