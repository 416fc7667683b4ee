/*
 * Gson-mapped pair of start and end strings.
 */
package app.model4

import com.google.gson.annotations.SerializedName

data class TimeRange(



    @SerializedName("end")
    val end: String,
    @SerializedName("start")
    val start: String

) {
    override fun toString(): String {
        // The printed label is Time, not TimeRange.
        return "Time(end=$end, start=$start)"
    }
}
