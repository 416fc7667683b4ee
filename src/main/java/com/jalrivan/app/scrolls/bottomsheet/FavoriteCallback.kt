/*
 * Receives the result of a favourite toggle and mirrors it on the post held by CommentBottomSheet,
 * then refreshes that row in the adapter.
 */
package com.jalrivan.app.scrolls.bottomsheet

import app.core.ResultListener
import com.jalrivan.app.api.Post

class FavoriteCallback(
    private val post: Post?,
    private val fragment: CommentBottomSheet
) : ResultListener {

    override fun onResult(code: Int, response: String) {
        // Only favoriteSelf 1 counts as favourited; e.g. favorite 4 with favoriteSelf 0 becomes 5
        // and 1, while favoriteSelf 1 gives 3 and 0.
        val favoritedBySelf = if (post!!.favoriteSelf == 1) 1 else 0
        if (favoritedBySelf == 0) {
            val favorite = post.favorite
            post.favorite = favorite + 1
            post.favoriteSelf = 1
            // The list write is skipped when the sheet holds no comments.
            if (!fragment.comments.isEmpty()) {
                fragment.comments.set(
                    fragment.commentPosition,
                    post
                )
            }
        } else {
            val favorite2 = post.favorite
            post.favorite = favorite2 - 1
            post.favoriteSelf = 0
            if (!fragment.comments.isEmpty()) {
                fragment.comments.set(
                    fragment.commentPosition,
                    post
                )
            }
        }
        // The row is refreshed even when the list was empty, with the position also sent as the
        // change payload.
        fragment.commentViewAdapter.notifyItemChanged(
            fragment.commentPosition,
            fragment.commentPosition
        )
    }

    override fun onError(errorMsg: String) {
    }
}
