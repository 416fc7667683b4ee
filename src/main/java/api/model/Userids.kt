package api.model

import app.annotations.JsonKey

/**
 * JSON keys "0" to "3" map to _0 to _3, since Kotlin names cannot start with a digit.
 */
data class Userids(
    @JsonKey("0")
    private val _0: List<Any>,
    @JsonKey("1")
    private val _1: List<Any>,
    @JsonKey("2")
    private val _2: List<Any>,
    @JsonKey("3")
    private val _3: List<Any>
)
