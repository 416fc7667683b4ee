package app.model

import com.google.gson.annotations.SerializedName

/**
 * One row of a followers or following list: who the user is, and whether the viewer follows them
 * (flipped locally when the viewer taps follow or unfollow).
 */
data class FollowUser(
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("username")
    var username: String? = null,
    @SerializedName("user_type")
    var userType: String? = null,
    @SerializedName("you_follow")
    var youFollow: Boolean = false,
    @SerializedName("follower")
    var follower: Boolean = false,
    @SerializedName("muted")
    var muted: Boolean = false,
    @SerializedName("blocked")
    var blocked: Boolean = false,
    @SerializedName("self")
    var selfFlag: Boolean = false
)
