package app.model4

import app.annotations.JsonKey

/**
 * Every field is nullable or defaulted, so a Panelist can be built with no arguments.
 */
data class Panelist(
        @JsonKey("_id") var Id: String? = null,
        @JsonKey("name") var name: String? = null,
        @JsonKey("user_type") var userType: String? = null,
        @JsonKey("username") var username: String? = null,
        @JsonKey("designation") var designation: String? = null,
        @JsonKey("profile_photo") var profilePhoto: ArrayList<Any> = ArrayList(),
) {
    /**
     * Replaces the generated toString only; equals, hashCode and copy stay generated.
     */
    override fun toString(): String {
        // The output begins with the label GetPanelistResponseData, not Panelist.
        return "GetPanelistResponseData(Id=$Id, name=$name, userType=$userType, " +
                "username=$username, designation=$designation, profilePhoto=$profilePhoto)"
    }
}
