package app.category

import app.annotations.JsonKey

/**
 * status has no default, so it must be supplied; data falls back to an empty list.
 */
data class RoundTablesResponse(
    @JsonKey("data") var data: ArrayList<RoundTableData> = arrayListOf(),
    @JsonKey("message") var message: String = "",
    @JsonKey("status") val status: Int
) {
    override fun toString(): String =
        "TypeRoundTablesResponse(data=$data, message=$message, status=$status)"
}
