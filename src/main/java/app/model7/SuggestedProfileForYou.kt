/*
 * One profile suggestion with ids, names, bio, photo list and follow state; following is var so it
 * can be changed after parsing, and toString prints it as isFollowing.
 */
package app.model7

import com.google.gson.annotations.SerializedName

/**
 * Unlike SuggestedProfileData, following is read from "is_following" here, and the photo is a list
 * of ProfilePhotoSP.
 */
data class SuggestedProfileForYou(
    @SerializedName("_id")
    val id: String = "",
    @SerializedName("user_id")
    val userId: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("username")
    val username: String = "",
    @SerializedName("profile_photo")
    val profilePhoto: ArrayList<ProfilePhotoSP> = ArrayList(),
    @SerializedName("user_type")
    val userType: String = "",
    @SerializedName("is_following")
    var following: Boolean = false,
    @SerializedName("bio")
    val bio: String = ""
) {
    /**
     * With no photos, profilePhoto prints as [], since the default is an empty ArrayList and a
     * list prints its elements in brackets.
     */
    override fun toString(): String {
        return "DataSuggestedProfileForYou(id=$id, userId=$userId, name=$name, username=$username, profilePhoto=$profilePhoto, userType=$userType, isFollowing=$following, bio=$bio)"
    }
}
