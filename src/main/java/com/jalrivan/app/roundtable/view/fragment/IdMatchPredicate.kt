package com.jalrivan.app.roundtable.view.fragment

import com.jalrivan.app.api.Post
import com.jalrivan.app.api.post.LikeData
import java.util.function.Predicate

// Mode 0 matches a post by its actual user id, any other mode by the post id.
class IdMatchPredicate(val operand: Any, val mode: Int) : Predicate<Any> {
    override fun test(q: Any): Boolean {
        when (mode) {
            0 -> {
                // Both casts are unchecked. A non-Post item, or a non-String operand in mode 0,
                // throws ClassCastException.
                return (q as Post).getActualUserId() == operand as String
            }
            else -> {
                return (q as Post).id == (operand as LikeData).postId
            }
        }
    }
}
