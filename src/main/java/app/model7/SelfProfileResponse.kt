package app.model7

import app.annotations.JsonKey

/**
 * data defaults to an empty profile, so it is null only when explicitly set.
 */
data class SelfProfileResponse(
    @JsonKey("data")
    var data: SelfProfileData? = SelfProfileData(),
    @JsonKey("message")
    var message: String = ""
)
