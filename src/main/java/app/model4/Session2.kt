/*
 * Holds a session record that Gson fills from JSON keys such as _id and doc_media, and implements
 * Serializable so Java serialization can write it out whole.
 */
package app.model4

import com.jalrivan.app.api.MediaItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is a nullable var with a default, so an instance can be built with no arguments;
 * Java serialization succeeds only if each nested object and list item is serializable too.
 */
data class Session2(
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("doc_media")
    var docMedia: List<MediaItem>? = null,
    @SerializedName("description")
    var description: String? = "",
    @SerializedName("category")
    var category: List<String>? = null,
    @SerializedName("speakers")
    var speakers: List<Session>? = null,
    @SerializedName("moderator")
    var moderator: Moderator2? = null,
    @SerializedName("owner")
    var owner: Owner6? = null,
    @SerializedName("tags")
    var tags: List<String>? = null
) : Serializable {

    /**
     * Labels its output DatagetRT and embeds the toString text of each list and nested object.
     */
    override fun toString(): String =
        "DatagetRT(id=$id, name=$name, docMedia=$docMedia, description=$description, category=$category, " +
            "speakers=$speakers, moderator=$moderator, owner=$owner, tags=$tags)"
}
