package com.jalrivan.app.roundtable.activities

import com.jalrivan.app.api.Post
import java.util.function.Predicate

class PostIdPredicate(val post: Post) : Predicate<Post> {
    /**
     * Posts match by id alone, so other fields may differ.
     */
    override fun test(p: Post): Boolean {
        return post.getId() == p.getId()
    }
}
