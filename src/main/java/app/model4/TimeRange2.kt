/*
 * Gson model for a start and end pair kept as raw strings.
 */
package app.model4

import com.google.gson.annotations.SerializedName

data class TimeRange2(
    @SerializedName("end") val end: String,
    @SerializedName("start") val start: String
) {
    override fun toString(): String = "Time(end=$end, start=$start)"
}
