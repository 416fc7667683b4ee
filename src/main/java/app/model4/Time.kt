/*
 * Gson-mapped start and end of a span, both kept as strings.
 */
package app.model4

import com.google.gson.annotations.SerializedName

data class Time(
    @SerializedName("end")
    val end: String,
    @SerializedName("start")
    val start: String
)
