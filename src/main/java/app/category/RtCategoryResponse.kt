package app.category

import app.annotations.JsonKey

/**
 * Only data is nullable; message and status have no default values.
 */
data class RtCategoryResponse(
        @JsonKey("data")
        var data: List<RoundTableData>?,
        @JsonKey("message")
        var message: String,
        @JsonKey("status")
        val status: Int
)
