/*
 * Applies a successful save toggle to a post's first child. If it is not yet saved, favorite goes
 * up by one and favoriteSelf becomes 1; otherwise favorite goes down and favoriteSelf is cleared.
 * Either way a Save event is logged, and the row is refreshed with a payload if an adapter exists.
 */
package com.jalrivan.app.views.homenew

import com.jalrivan.app.api.Post
import app.core.ResultListener

class FavoriteCallback(val position: Int, val post: Post, val fragment: HomeNewFragment) : ResultListener {
    override fun onResult(statusCode: Int, res: String) {
        if (post.child[0].favoriteSelf != 1) {
            fragment.trackPostEvent(post.child[0], "Save", "1")
            post.child[0].favorite = post.child[0].favorite!! + 1
            post.child[0].favoriteSelf = 1
            fragment.posts[position] = post
        } else {
            fragment.trackPostEvent(post.child[0], "Save", "0")
            post.child[0].favorite = post.child[0].favorite!! - 1
            post.child[0].favoriteSelf = 0
            fragment.posts[position] = post
        }
        if (fragment.homeFeedsAdapter != null) {
            fragment.homeFeedsAdapter!!.notifyItemChanged(position, position)
        }
    }

    override fun onError(errorString: String) {}
}
