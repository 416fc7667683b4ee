package app.points

import app.annotations.JsonKey

/**
 * contentCount and category are the only nullable fields in this badge rule.
 */
data class Badges(
    @JsonKey("name")
    val name: String,

    @JsonKey("time")
    val time: Int,

    @JsonKey("time_unit")
    val timeUnit: String,

    @JsonKey("content_count")
    val contentCount: Int?,

    @JsonKey("category")
    val category: String?
)
