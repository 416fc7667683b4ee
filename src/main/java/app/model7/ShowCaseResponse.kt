package app.model7

import app.annotations.JsonKey

/**
 * Built without arguments, it holds an empty list rather than null.
 */
data class ShowCaseResponse(
    @JsonKey("data") val data: ArrayList<ShowCaseData> = ArrayList<ShowCaseData>()
)
