/*
 * Holds one panelist record parsed from JSON by Gson, with each property bound to its snake_case
 * key and every field starting out null except an empty photo list.
 */
package app.model4

import com.google.gson.annotations.SerializedName

data class Panelist(
        @SerializedName("_id") var Id: String? = null,
        @SerializedName("name") var name: String? = null,
        @SerializedName("user_type") var userType: String? = null,
        @SerializedName("username") var username: String? = null,
        @SerializedName("designation") var designation: String? = null,
        @SerializedName("profile_photo") var profilePhoto: ArrayList<Any> = ArrayList(),
) {
    /**
     * Replaces the generated data-class text and labels the output GetPanelistResponseData rather
     * than Panelist.
     */
    override fun toString(): String {
        return "GetPanelistResponseData(Id=$Id, name=$name, userType=$userType, " +
                "username=$username, designation=$designation, profilePhoto=$profilePhoto)"
    }
}
