package app.category

import app.annotations.JsonKey

/**
 * data is nullable but starts as an empty list, not null.
 */
data class PromoRtResponse(
    @JsonKey("data") var data: ArrayList<RoundTableData>? = arrayListOf()
)
