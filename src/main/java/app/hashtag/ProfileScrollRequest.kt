package app.hashtag

import com.google.gson.annotations.SerializedName

/**
 * Body of the request for a profile's scrolls: the scroll to show first, the page size (limit),
 * how many to skip, and whose profile it is.
 */
data class ProfileScrollRequest(
    @SerializedName("first_post") val firstPost: String,
    @SerializedName("limit") val limit: Int,
    @SerializedName("skip") val skip: Int,
    @SerializedName("user_id") val userId: String
)
