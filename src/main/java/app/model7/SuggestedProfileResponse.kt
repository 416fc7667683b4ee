package app.model7

import app.annotations.JsonKey

/**
 * data is a read-only List, though its default is an ArrayList.
 */
data class SuggestedProfileResponse(
    @JsonKey("data")
    val data: List<SuggestedProfileData> = ArrayList(),
    @JsonKey("message")
    val message: String = ""
)
