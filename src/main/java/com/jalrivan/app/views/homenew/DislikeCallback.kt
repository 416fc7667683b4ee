/*
 * After a dislike request succeeds, refreshes the row's reaction data from the response. It then
 * logs a DisLike event, "1" or "0" by dislikeSelf as read after that refresh.
 */
package com.jalrivan.app.views.homenew

import com.jalrivan.app.api.Post
import app.core.ResultListener

class DislikeCallback(val position: Int, val post: Post, val fragment: HomeNewFragment) : ResultListener {
    override fun onResult(statusCode: Int, res: String) {
        HomeNewFragment.updateReactionFromJson(position, fragment, res)
        if (post.child[0].dislikeSelf != 1) {
            fragment.trackPostEvent(post.child[0], "DisLike", "1")
        } else {
            fragment.trackPostEvent(post.child[0], "DisLike", "0")
        }
    }

    override fun onError(errorString: String) {}
}
