/*
 * Holds a user profile as read from JSON: identity fields, photos, follower and following counts,
 * whether it is followed, a bio, badges and level progress.
 */
package app.model7

import com.google.gson.annotations.SerializedName

/**
 * The id property comes from the _id key and userId from user_id, so the two are separate values;
 * missing counts and level fields stay at zero.
 */
data class OtherProfileData(
    @SerializedName("_id")var id : String = "",
    @SerializedName("user_id")var userId : String = "",
    @SerializedName("name")var name : String = "",
    @SerializedName("username")var username : String = "",
    @SerializedName("profile_photo")var profilePhoto : String = "",
    @SerializedName("cover_photo")var coverPhoto : String = "",
    @SerializedName("user_type")var userType : String = "",
    @SerializedName("is_yapp_user")var isYappUser : Boolean = false,
    @SerializedName("followers")var followers : Int = 0,
    @SerializedName("following")var following : Int = 0,
    @SerializedName("is_following")var isFollowing : Boolean = false,
    @SerializedName("bio")var bio : String = "",
    @SerializedName("badges")var badges : List<String> = listOf(),
    @SerializedName("level")var level : Int = 0,
    @SerializedName("points")var points : Int = 0,
    @SerializedName("next_level_points")var nextLevelPoints : Int = 0,
    @SerializedName("user_domain")var userDomain : String = "",
)
