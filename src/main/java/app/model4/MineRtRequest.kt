/*
 * Gson request body for a paged query by role; limit defaults to 10, and user_id is left out of
 * the JSON while null.
 */
package app.model4

import com.google.gson.annotations.SerializedName

data class MineRtRequest(
    @SerializedName("role")
    var role: String,
    @SerializedName("offset")
    var offset :Int,
    @SerializedName("limit")
    val limit :Int = 10,
    @SerializedName("user_id")
    val  userId: String?  = null
){
    override fun toString(): String {
        return "MineRtRequest(role=$role, offset=$offset, limit=$limit, userId=$userId)"
    }
}
