/*
 * Applies a successful circulate toggle to the first child of a feed post. It flips circulateSelf,
 * adjusts circulateCount, records analytics, stores the post back at its position and refreshes
 * that row. Errors are ignored.
 */
package com.jalrivan.app.views.homenew

import app.util3.Analytics
import com.jalrivan.app.api.Post
import app.core.ResultListener

class CirculateCallback(val position: Int, val post: Post, val fragment: HomeNewFragment) : ResultListener {

    override fun onResult(statusCode: Int, res: String) {
        if (post.child[0].circulateSelf != 1) {
            Analytics.logAction("Townhall_DirectCirculate", "Townhall")
            fragment.trackPostEvent(post.child[0], "Circulate", "1")
            post.child[0].circulateCount = post.child[0].circulateCount!! + 1
            post.child[0].circulateSelf = 1
            fragment.posts[position] = post
        } else {
            fragment.trackPostEvent(post.child[0], "Circulate", "0")
            // The decrement is clamped at zero, so a count of 0 stays 0.
            post.child[0].circulateCount = Math.max(post.child[0].circulateCount!! - 1, 0)
            post.child[0].circulateSelf = 0
            fragment.posts[position] = post
        }
        fragment.notifyItemUpdated(position)
    }

    override fun onError(errorString: String) {}
}
