/*
 * Describes one short-video item as Gson reads it from JSON, including the users mentioned in it.
 */
package app.category

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Every field has a default, so a missing JSON key leaves it empty; type has no annotation, so
 * Gson matches it by its field name.
 */
data class ShortVideosData(
    @SerializedName("_id")
    var Id: String = "",

    @SerializedName("text")
    var text: String = "",

    @SerializedName("thumbnail_url")
    var thumbnailUrl: String = "",

    @SerializedName("category")
    var category: String = "",

    @SerializedName("mentioned_users")
    var mentionedUsers: ArrayList<MentionedUsers> = ArrayList(),

    var type: String = ""
)
