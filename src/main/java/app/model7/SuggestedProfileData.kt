package app.model7

import app.annotations.JsonKey

/**
 * mutualFollowers is nullable yet defaults to MutualFollowersSP(0); following has no JsonKey and
 * defaults to false.
 */
data class SuggestedProfileData(
    @JsonKey("name")
    val name: String = "",
    @JsonKey("username")
    val username: String = "",
    @JsonKey("bio")
    val bio: String = "",
    @JsonKey("profile_pic")
    val profilePic: String = "",
    @JsonKey("user_type")
    val userType: String = "",
    @JsonKey("mutual_followers")
    val mutualFollowers: MutualFollowersSP? = MutualFollowersSP(mutFoll = 0),
    var following: Boolean = false
){
    /**
     * Printed as DataSP with user_type, not the class and property names.
     */
    override fun toString(): String {
        return "DataSP(name=$name, username=$username, bio=$bio, profilePic=$profilePic, user_type=$userType, mutualFollowers=$mutualFollowers, isFollowing=$following)"
    }
}
