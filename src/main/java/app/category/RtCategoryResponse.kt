/*
 * Gson maps a response envelope onto this class: a nullable round-table list, a message and a
 * status code.
 */
package app.category

import com.google.gson.annotations.SerializedName

data class RtCategoryResponse(
        @SerializedName("data")
        var data: List<RoundTableData>?,
        @SerializedName("message")
        var message: String,
        @SerializedName("status")
        val status: Int
)
