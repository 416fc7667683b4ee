package app.category

import app.annotations.JsonKey

/**
 * id maps the JSON key user_id, unlike the _id key in MentionedUsers.
 */
data class OwnerData(
    @JsonKey("user_id") var id: String = "",
    @JsonKey("name") var name: String = "",
    @JsonKey("username") var username: String = ""
)
