package app.model7

import app.annotations.JsonKey

/**
 * following has no JsonKey and defaults to true; toString labels it isFollowing.
 */
data class DataMutualFollowers(
    @JsonKey("name")
    val name: String = "",
    @JsonKey("username")
    val username: String = "",
    @JsonKey("profile_pic")
    val profilePic: String= "",
    @JsonKey("user_type")
    val userType: String = "",
    var following: Boolean = true
) {

    override fun toString(): String {
        return "DataMutualFollowers(name=$name, username=$username, profilePic=$profilePic, userType=$userType, isFollowing=$following)"
    }
}
