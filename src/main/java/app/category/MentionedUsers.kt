/*
 * Gson model of a mentioned user, mapping the JSON _id key to id.
 */
package app.category

import com.google.gson.annotations.SerializedName

data class MentionedUsers(
    @SerializedName("_id") var id: String = "",
    @SerializedName("username") var username: String = ""
)
