package app.hashtag

import com.google.gson.annotations.SerializedName

/**
 * The scrolls behind a shared scroll link (share-scroll/{post_id}).
 */
class ShareScrollResponse {
    @SerializedName("data")
    var scrolls: ArrayList<PostData> = ArrayList()
        private set
}
