package app.model4

import com.jalrivan.app.api.MediaItem
import app.annotations.JsonKey
import java.io.Serializable

/**
 * Every field is nullable with a default, so keys missing from the payload stay null, except
 * description, which starts empty. Java serialization also requires any non-null nested object to
 * be Serializable.
 */
data class Session2(
    @JsonKey("_id")
    var id: String? = null,
    @JsonKey("name")
    var name: String? = null,
    @JsonKey("doc_media")
    var docMedia: List<MediaItem>? = null,
    @JsonKey("description")
    var description: String? = "",
    @JsonKey("category")
    var category: List<String>? = null,
    @JsonKey("speakers")
    var speakers: List<Session>? = null,
    @JsonKey("moderator")
    var moderator: Moderator2? = null,
    @JsonKey("owner")
    var owner: Owner6? = null,
    @JsonKey("tags")
    var tags: List<String>? = null
) : Serializable {

    override fun toString(): String =
        "DatagetRT(id=$id, name=$name, docMedia=$docMedia, description=$description, category=$category, " +
            "speakers=$speakers, moderator=$moderator, owner=$owner, tags=$tags)"
}
