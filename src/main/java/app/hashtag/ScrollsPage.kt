package app.hashtag

import com.google.gson.annotations.SerializedName

/** One page of the scrolls feed; the first page also carries the pinned scrolls ahead of it. */
class ScrollsPage {
    @SerializedName("data")
    var items: ArrayList<PostData> = ArrayList()
}
