package app.model7

import app.annotations.JsonKey

/**
 * The JSON keys here are "username_1" and "username_2"; MutualFollowersSP uses "username1" and
 * "username2", so the two shapes do not share those keys.
 */
data class MutualFollowers(
    @JsonKey("is_following")var isFollowing : Boolean = false,
    @JsonKey("username_1") var username1:String = "",
    @JsonKey("username_2") var username2:String = "",
    @JsonKey("mut_foll") var mutFoll:Int = 0,
    @JsonKey("profile_pic1")var profilePic1 : String = "",
    @JsonKey("profile_pic2")var profilePic2 : String = "",
)
