/*
 * Holds the signed-in user's own profile as Gson decodes it, binding each property to a snake_case
 * JSON key through @SerializedName. Every constructor parameter has a default, so Kotlin emits a
 * no-arg constructor, and any key absent from the payload keeps its empty string, zero, false or
 * empty list.
 */
package app.model7

import com.google.gson.annotations.SerializedName

/**
 * isDeactivated is typed Any, so Gson fills it with whatever JSON type arrives: a Boolean, a
 * String, or a Double for a number such as 1. Readers must check its runtime type before use, and
 * when the key is absent it stays a bare Any() that matches none of these.
 */
data class SelfProfileData(
    @SerializedName("_id")
    var Id: String = "",
    @SerializedName("user_id")
    var userId: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("username")
    var username: String = "",
    @SerializedName("user_type")
    var userType: String = "",
    @SerializedName("badges")
    var badges: ArrayList<String> = arrayListOf(),
    @SerializedName("level")
    var level: Int = 0,
    @SerializedName("points")
    var points: Int = 0,
    @SerializedName("next_level_points")
    var nextLevelPoints: Int = 0,
    @SerializedName("profile_photo")
    var profilePhoto: String = "",
    @SerializedName("cover_photo")
    var coverPhoto: String = "",
    @SerializedName("one_liner")
    var oneLiner: String = "",
    @SerializedName("website")
    var website: ArrayList<String> = arrayListOf(),
    @SerializedName("location")
    var location: String = "",
    @SerializedName("sex")
    var sex: String = "",
    @SerializedName("date_of_birth")
    var dateOfBirth: String = "",
    @SerializedName("interest")
    var interest: ArrayList<SelfProfileInterest> = arrayListOf(),
    @SerializedName("product_walkthrough")
    var productWalkthrough: ProductWalkthrough = ProductWalkthrough(),
    @SerializedName("display_language")
    var displayLanguage: String = "",
    @SerializedName("followers")
    var followers: Int = 0,
    @SerializedName("following")
    var following: Int = 0,
    @SerializedName("username_updated")
    var usernameUpdated: Int = 0,
    @SerializedName("first_login")
    var firstLogin: Boolean = false,
    @SerializedName("created_at")
    var createdAt: String = "",
    @SerializedName("is_deactivated")
    var isDeactivated: Any = Any(),
    @SerializedName("user_domain")
    var userDomain: String = ""
)
