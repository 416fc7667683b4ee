/*
 * Gson model of a moderator's name, username and m_type value, defaulting to empty strings.
 */
package app.category

import com.google.gson.annotations.SerializedName

data class ModeratorData(
    @SerializedName("name") var name: String = "",
    @SerializedName("username") var username: String = "",
    @SerializedName("m_type") var mType: String = ""
)
