/*
 * Gson maps start_time and title; both may be null despite empty defaults.
 */
package app.model4

import com.google.gson.annotations.SerializedName

data class Chapter(
    @SerializedName("start_time")
    var startTime: String? = "",
    @SerializedName("title")
    var title: String? = ""
)
