package app.points

import app.annotations.JsonKey

/**
 * maxPoints also accepts the "points" key and is a String, unlike the Int minPoints.
 */
data class Points(
    @JsonKey("min_points")
    val minPoints: Int,

    @JsonKey("max_points", alternate = ["points"])
    val maxPoints: String,

    @JsonKey("time")
    val time: Int,

    @JsonKey("time_unit")
    val timeUnit: String,

    @JsonKey("min_char")
    val minChar: Int?,

    @JsonKey("min_multimedia")
    val minMultimedia: Int?,

    @JsonKey("min_views")
    val minViews: Int,

    @JsonKey("name")
    val name: String,

    @JsonKey("category")
    val category: String
)
