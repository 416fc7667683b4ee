/*
 * Gson model for one points rule from the points config. maxPoints accepts either the max_points
 * or the points key, and minChar and minMultimedia may be absent.
 */
package app.points

import com.google.gson.annotations.SerializedName

data class Points(
    @SerializedName("min_points")
    val minPoints: Int,

    @SerializedName("max_points", alternate = ["points"])
    val maxPoints: String,

    @SerializedName("time")
    val time: Int,

    @SerializedName("time_unit")
    val timeUnit: String,

    @SerializedName("min_char")
    val minChar: Int?,

    @SerializedName("min_multimedia")
    val minMultimedia: Int?,

    @SerializedName("min_views")
    val minViews: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("category")
    val category: String
)

/** The reward board reads the max points in getter form. */
fun Points.getMaxPoints() = maxPoints
