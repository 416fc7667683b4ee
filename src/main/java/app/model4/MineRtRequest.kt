package app.model4

import app.annotations.JsonKey

/**
 * Limit defaults to 10 and userId to null; offset stays mutable.
 */
data class MineRtRequest(
    @JsonKey("role")
    var role: String,
    @JsonKey("offset")
    var offset :Int,
    @JsonKey("limit")
    val limit :Int = 10,
    @JsonKey("user_id")
    val  userId: String?  = null
){
    override fun toString(): String {
        return "MineRtRequest(role=$role, offset=$offset, limit=$limit, userId=$userId)"
    }
}
