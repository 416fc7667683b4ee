/*
 * Tests a post against one fixed value, chosen by mode. Mode 0 compares the post id with a string,
 * 1 compares the post type with a string, and any other mode compares the post id with a like's
 * post id.
 */
package com.jalrivan.app.roundtable

import com.jalrivan.app.api.Post
import com.jalrivan.app.api.post.LikeData
import java.util.function.Predicate

class PostFilterPredicate(val value:Any, private val mode:Int) : Predicate<Any> {
    override fun test(t: Any): Boolean {
        val result: Boolean
        when (mode) {
            0 -> {
                val postId = value as String
                // Every branch casts without checking, so a value or item of another type throws
                // ClassCastException.
                val post = t as Post
                result = post.id == postId
            }
            1 -> {
                val postType = value as String
                val post = t as Post
                result = postType == post.type
            }
            else -> {
                val likeData = value as LikeData
                val post = t as Post
                result = post.id == likeData.postId
            }
        }
        return result
    }
}
