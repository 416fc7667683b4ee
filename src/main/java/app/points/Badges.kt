package app.points

import com.google.gson.annotations.SerializedName

/**
 * contentCount and category are the only nullable fields in this badge rule.
 */
data class Badges(
    @SerializedName("name")
    val name: String,

    @SerializedName("time")
    val time: Int,

    @SerializedName("time_unit")
    val timeUnit: String,

    @SerializedName("content_count")
    val contentCount: Int?,

    @SerializedName("category")
    val category: String?
)

/** The reward board reads the name in getter form. */
fun Badges.getName() = name
