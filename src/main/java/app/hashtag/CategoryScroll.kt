/*
 * Serializable key and label pair mapped from JSON; both default to empty strings.
 */
package app.hashtag

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CategoryScroll(
    @field:SerializedName("key") val key: String = "",
    @field:SerializedName("label") val label: String = ""
) : Serializable
