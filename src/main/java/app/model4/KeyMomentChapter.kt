/*
 * Gson-mapped chapter entry carrying a thumbnail, start time and title.
 */
package app.model4

import com.google.gson.annotations.SerializedName

/**
 * thumbnailUrl is typed Any, so it takes any JSON value; errorMessageForTime has no SerializedName
 * and is matched by its own field name.
 */
data class KeyMomentChapter(
    @SerializedName("thumbnail_url")
    var thumbnailUrl: Any? = "",
    @SerializedName("start_time")
    var startTime: String? = "",
    @SerializedName("title")
    var title: String? = "",
    var errorMessageForTime: String =""
)
