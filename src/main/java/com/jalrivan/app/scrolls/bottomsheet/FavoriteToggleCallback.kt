/*
 * Applies a favorite toggle to a comment once the request succeeds. It flips favoriteSelf between
 * 1 and 0 and moves the favorite count by one in step. It then stores the post back at position in
 * the sheet's comments and refreshes that row.
 */
package com.jalrivan.app.scrolls.bottomsheet

import com.jalrivan.app.api.Post
import app.core.ResultListener
import android.content.Context
import com.android.volley.VolleyError
import org.json.JSONObject

class FavoriteToggleCallback(
    val post: Post?,
    val fragment: CommentBottomSheet2,
    val position: Int,
) : ResultListener {
    /**
     * Failures leave the post and the list unchanged.
     */
    override fun onError(errorMsg: String) {}

    override fun onResult(statusCode: Int, response: String) {
        var likes: Int
        val flag = post?.favoriteSelf == 1

        // post and its favorite must be non-null here; otherwise the !! throws.
        if (!flag) {
            likes = post?.favorite!! + 1
            post.favorite = likes
            post.favoriteSelf = 1
            fragment.comments[position] = post
        } else {
            likes = post?.favorite!! - 1
            post.favorite = likes
            post.favoriteSelf = 0
            fragment.comments[position] = post
        }

        fragment.commentViewAdapter.notifyItemChanged(position, position)
    }

    /** The favorite request's reply: a reply means the toggle went through. */
    fun onResponse(response: JSONObject?) = onResult(200, response.toString())

    fun onError(context: Context, error: VolleyError?) = onError(error?.message.toString())
}
