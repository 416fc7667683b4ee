/*
 * Copies a PostRecord into a new Post field by field through Post's setters, so screens built on
 * Post can show rows of the older feed API.
 */
package mappers

import com.jalrivan.app.api.Post
import com.jalrivan.app.api.PostRecord

/** Turns a post record of the older feed API (a breaking-news row) into the Post the post screens take. */
object PostMapper {
    @JvmStatic
    fun toPost(record: PostRecord): Post = Post().apply {
        setId(record.id)
        setPostId(record.postId)
        setUserId(record.userId)
        setMediaType(record.mediaType)
        setUserType(record.userType)
        setType(record.type)
        setText(record.text)
        setCreatedAt(record.createdAt)
        setName(record.name)
        setUsername(record.username)
        setLike(record.like)
        setDislike(record.dislike)
        setComment(record.comment)
        setCirculateCount(record.circulateCount)
        setLikeSelf(record.likeSelf)
        setDislikeSelf(record.dislikeSelf)
        setSelf(record.self)
        setCommentSelf(record.commentSelf)
        setPostQuote(record.postQuote)
        setPostQuoteSelf(record.postQuoteSelf)
        setCirculateSelf(record.circulateSelf)
        setPageId(record.pageId)
    }
}
