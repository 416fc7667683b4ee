package app.category

import app.annotations.JsonKey

/**
 * mType reads the JSON key m_type, and all fields default to empty strings.
 */
data class ModeratorData(
    @JsonKey("name") var name: String = "",
    @JsonKey("username") var username: String = "",
    @JsonKey("m_type") var mType: String = ""
)
