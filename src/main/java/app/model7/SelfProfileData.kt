package app.model7

import app.annotations.JsonKey

/**
 * Every field has a default, so a missing key leaves an empty string, zero, false or an empty
 * list. isDeactivated accepts any JSON shape, and its default Any() equals only itself, so two
 * default-built instances never compare equal. copy() is shallow, so copies share the same lists.
 */
data class SelfProfileData(
    @JsonKey("_id")
    var Id: String = "",
    @JsonKey("user_id")
    var userId: String = "",
    @JsonKey("name")
    var name: String = "",
    @JsonKey("username")
    var username: String = "",
    @JsonKey("user_type")
    var userType: String = "",
    @JsonKey("badges")
    var badges: ArrayList<String> = arrayListOf(),
    @JsonKey("level")
    var level: Int = 0,
    @JsonKey("points")
    var points: Int = 0,
    @JsonKey("next_level_points")
    var nextLevelPoints: Int = 0,
    @JsonKey("profile_photo")
    var profilePhoto: String = "",
    @JsonKey("cover_photo")
    var coverPhoto: String = "",
    @JsonKey("one_liner")
    var oneLiner: String = "",
    @JsonKey("website")
    var website: ArrayList<String> = arrayListOf(),
    @JsonKey("location")
    var location: String = "",
    @JsonKey("sex")
    var sex: String = "",
    @JsonKey("date_of_birth")
    var dateOfBirth: String = "",
    @JsonKey("interest")
    var interest: ArrayList<SelfProfileInterest> = arrayListOf(),
    @JsonKey("product_walkthrough")
    var productWalkthrough: ProductWalkthrough = ProductWalkthrough(),
    @JsonKey("display_language")
    var displayLanguage: String = "",
    @JsonKey("followers")
    var followers: Int = 0,
    @JsonKey("following")
    var following: Int = 0,
    @JsonKey("username_updated")
    var usernameUpdated: Int = 0,
    @JsonKey("first_login")
    var firstLogin: Boolean = false,
    @JsonKey("created_at")
    var createdAt: String = "",
    @JsonKey("is_deactivated")
    var isDeactivated: Any = Any(),
    @JsonKey("user_domain")
    var userDomain: String = ""
)
