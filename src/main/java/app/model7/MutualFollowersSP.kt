package app.model7

import app.annotations.JsonKey

/**
 * Has no "is_following" key and uses unseparated username keys, so it cannot stand in for
 * MutualFollowers directly.
 */
data class MutualFollowersSP (
    @JsonKey("username1") var username1 : String = "",
    @JsonKey("username2") var username2 : String = "",
    @JsonKey("mut_foll") var mutFoll: Int = 0,
    @JsonKey("profile_pic1") var profilePic1 : String = "",
    @JsonKey("profile_pic2") var profilePic2 : String = "",
)
