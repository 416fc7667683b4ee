package app.hashtag

import com.google.gson.annotations.SerializedName

/**
 * A page of a post's comments (comments/{post_id}); an empty page means there are no more.
 */
class FollowLocationResponse {
    @SerializedName("data")
    var items: ArrayList<Comment> = ArrayList()
        private set
}
