package app.model7

import app.annotations.JsonKey

/**
 * data defaults to an empty list rather than null.
 */
data class HighLightsResponse(
    @JsonKey("data")
    val data: ArrayList<HighLightsResponseData> = ArrayList<HighLightsResponseData>(),
)
