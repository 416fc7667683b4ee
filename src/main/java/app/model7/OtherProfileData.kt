package app.model7

import app.annotations.JsonKey

/**
 * "_id" and "user_id" are separate keys held in separate fields. If a field is missing, the
 * defaults read as zero counts, not following, and no badges.
 */
data class OtherProfileData(
    @JsonKey("_id")var id : String = "",
    @JsonKey("user_id")var userId : String = "",
    @JsonKey("name")var name : String = "",
    @JsonKey("username")var username : String = "",
    @JsonKey("profile_photo")var profilePhoto : String = "",
    @JsonKey("cover_photo")var coverPhoto : String = "",
    @JsonKey("user_type")var userType : String = "",
    @JsonKey("is_yapp_user")var isYappUser : Boolean = false,
    @JsonKey("followers")var followers : Int = 0,
    @JsonKey("following")var following : Int = 0,
    @JsonKey("is_following")var isFollowing : Boolean = false,
    @JsonKey("bio")var bio : String = "",
    @JsonKey("badges")var badges : List<String> = listOf(),
    @JsonKey("level")var level : Int = 0,
    @JsonKey("points")var points : Int = 0,
    @JsonKey("next_level_points")var nextLevelPoints : Int = 0,
    @JsonKey("user_domain")var userDomain : String = "",
)
