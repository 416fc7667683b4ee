package api.model

import app.annotations.JsonKey

/**
 * The key allUserPolled is camelCase, unlike the snake_case keys in the other models.
 */
data class ResultK3Data(
    @JsonKey("userids")
    private val userids: Userids,
    @JsonKey("options")
    private val options: List<Any>,
    @JsonKey("percent")
    private val percent: List<Any>,
    @JsonKey("allUserPolled")
    private val allUserPolled: List<Any>
)
