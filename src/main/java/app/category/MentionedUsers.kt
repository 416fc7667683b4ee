package app.category

import app.annotations.JsonKey

/**
 * id maps the JSON key _id, and both fields default to empty.
 */
data class MentionedUsers(
    @JsonKey("_id") var id: String = "",
    @JsonKey("username") var username: String = ""
)
