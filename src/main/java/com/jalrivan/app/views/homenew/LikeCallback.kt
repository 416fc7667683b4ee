/*
 * After a like request succeeds, refreshes the row's reaction data from the response. It then logs
 * a Like event whose value, "1" or "0", depends on likeSelf once that refresh has run.
 */
package com.jalrivan.app.views.homenew

import com.jalrivan.app.api.Post
import app.core.ResultListener

class LikeCallback(val position: Int, val post: Post,
                            val fragment: HomeNewFragment) : ResultListener {
    override fun onResult(statusCode: Int, res: String) {
        HomeNewFragment.updateReactionFromJson(position, fragment, res)
        if (post.child[0].likeSelf != 1) {
            fragment.trackPostEvent(post.child[0], "Like", "1")
        } else {
            fragment.trackPostEvent(post.child[0], "Like", "0")
        }
    }

    override fun onError(errorString: String) {}
}
