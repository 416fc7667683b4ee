package app.model7

import app.annotations.JsonKey

/**
 * status is an Int, 0 by default; toString labels it IsDeletedSP.
 */
data class DeletedStatusResponse(
    @JsonKey("status")
    val status: Int = 0,
    @JsonKey("timestamp")
    val timestamp: String = ""
) {
    override fun toString(): String {
        return "IsDeletedSP(status=$status, timestamp=$timestamp)"
    }
}
