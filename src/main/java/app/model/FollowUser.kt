package app.model

import app.annotations.JsonKey

/**
 * One row of a followers or following list: who the user is, and whether the viewer follows them
 * (flipped locally when the viewer taps follow or unfollow).
 */
data class FollowUser(
    @field:JsonKey("_id")
    var id: String? = null,
    @field:JsonKey("name")
    var name: String? = null,
    @field:JsonKey("username")
    var username: String? = null,
    @field:JsonKey("user_type")
    var userType: String? = null,
    @field:JsonKey("you_follow")
    var youFollow: Boolean = false
)
