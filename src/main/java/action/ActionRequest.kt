package action

/**
 * A like/dislike style action on a post: what was done and to which post.
 */
class ActionRequest {
    var action: String? = null
    var postId: String? = null
}
