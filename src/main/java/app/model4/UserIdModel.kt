package app.model4

import app.annotations.JsonKey

/**
 * userId defaults to null, so an empty instance is possible.
 */
data class UserIdModel(
    @JsonKey("user_id")
    var userId: String? =null
)
