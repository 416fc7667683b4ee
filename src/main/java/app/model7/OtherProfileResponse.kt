package app.model7

import app.annotations.JsonKey

/**
 * data is nullable even though its default is a populated instance, so readers must still
 * null-check it.
 */
data class OtherProfileResponse(
    @JsonKey("data")var data : OtherProfileData? = OtherProfileData(),
    @JsonKey("message")var message : String = ""
)
