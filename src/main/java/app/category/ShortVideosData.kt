package app.category

import app.annotations.JsonKey
import java.util.ArrayList

/**
 * Unlike the other fields, type has no JsonKey; every field defaults to empty.
 */
data class ShortVideosData(
    @JsonKey("_id")
    var Id: String = "",

    @JsonKey("text")
    var text: String = "",

    @JsonKey("thumbnail_url")
    var thumbnailUrl: String = "",

    @JsonKey("category")
    var category: String = "",

    @JsonKey("mentioned_users")
    var mentionedUsers: ArrayList<MentionedUsers> = ArrayList(),

    var type: String = ""
)
