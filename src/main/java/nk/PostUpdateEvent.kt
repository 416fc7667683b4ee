package nk

import com.jalrivan.app.api.post.Poll

/**
 * A change made to a post on another screen (posted sticky on the event bus): the row at
 * [position], the post it concerns, and what changed. [actionType] uses the row action ids:
 * 202 like, 203 dislike, 204 circulate, 201 favorite (with the new [count] and the user's own
 * [selfState]), 240 poll (with the new [pollingData]).
 */
class PostUpdateEvent(
    val position: Int,
    val postId: String?,
    val actionType: Int,
    val count: Int = 0,
    val selfState: Int = 0,
    val pollingData: Poll? = null,
)
