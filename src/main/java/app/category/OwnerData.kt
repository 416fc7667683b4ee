/*
 * Gson model of an owner, reading the JSON user_id key into id, with empty-string defaults.
 */
package app.category

import com.google.gson.annotations.SerializedName

data class OwnerData(
    @SerializedName("user_id") var id: String = "",
    @SerializedName("name") var name: String = "",
    @SerializedName("username") var username: String = ""
)
