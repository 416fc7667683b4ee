package app.model7

import app.annotations.JsonKey

/**
 * Unlike SuggestedProfileData, following is read from "is_following" here, and the photo is a list
 * of ProfilePhotoSP.
 */
data class SuggestedProfileForYou(
    @JsonKey("_id")
    val id: String = "",
    @JsonKey("user_id")
    val userId: String = "",
    @JsonKey("name")
    val name: String = "",
    @JsonKey("username")
    val username: String = "",
    @JsonKey("profile_photo")
    val profilePhoto: ArrayList<ProfilePhotoSP> = ArrayList(),
    @JsonKey("user_type")
    val userType: String = "",
    @JsonKey("is_following")
    var following: Boolean = false,
    @JsonKey("bio")
    val bio: String = ""
) {
    /**
     * Printed as DataSuggestedProfileForYou with isFollowing, unlike the class and property names.
     */
    override fun toString(): String {
        return "DataSuggestedProfileForYou(id=$id, userId=$userId, name=$name, username=$username, profilePhoto=$profilePhoto, userType=$userType, isFollowing=$following, bio=$bio)"
    }
}
