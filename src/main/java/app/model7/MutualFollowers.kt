/*
 * Describes the follow relation between two users as read from JSON: an is_following flag, both
 * usernames and profile pictures, and an integer under mut_foll.
 */
package app.model7

import com.google.gson.annotations.SerializedName

data class MutualFollowers(
    @SerializedName("is_following")var isFollowing : Boolean = false,
    @SerializedName("username_1") var username1:String = "",
    @SerializedName("username_2") var username2:String = "",
    @SerializedName("mut_foll") var mutFoll:Int = 0,
    @SerializedName("profile_pic1")var profilePic1 : String = "",
    @SerializedName("profile_pic2")var profilePic2 : String = "",
)
