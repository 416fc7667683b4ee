/*
 * Pairs a row count, read from count_of_rows, with a list of posts, and equality and hashing
 * combine both fields.
 */
package domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.prinoria.domain.model.LibRtInteractionsData")
class LibRtInteractionsData(
    @SerialName("count_of_rows")
    val totalCount: Int,
    val posts: List<LibRtPostData>,
) {
    override fun equals(other: Any?): Boolean {
        if ( this === other ) return true
        if( other !is LibRtInteractionsData ) return false
        if(totalCount!=other.totalCount) return false
        // List equality checks size and then each element in order with its own equals, so the
        // same posts in another order are not equal.
        if(posts!=other.posts) return false

        return true
    }

    override fun hashCode(): Int {
        var result = totalCount.hashCode()
        result = 31 * result + posts.hashCode()
        return result
    }

    override fun toString(): String {
        return "LibRtInteractionsData(totalCount=$totalCount, posts=$posts)"
    }

}
