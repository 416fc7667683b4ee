/*
 * Response envelope holding a RoundTableData list, a message and a status; unlike the other
 * fields, status has no default.
 */
package app.category

import com.google.gson.annotations.SerializedName

data class RoundTablesResponse(
    @SerializedName("data") var data: ArrayList<RoundTableData> = arrayListOf(),
    @SerializedName("message") var message: String = "",
    @SerializedName("status") val status: Int
) {
    override fun toString(): String =
        "TypeRoundTablesResponse(data=$data, message=$message, status=$status)"
}
