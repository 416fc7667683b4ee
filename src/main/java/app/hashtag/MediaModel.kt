/*
 * Describes one media item of a post: its MediaMetadata plus name, caption, tags and a private
 * temp_id, all lateinit with no public setter. Hashing and equality fold in the metadata's own
 * hashCode and equals, so two items match only when every metadata field matches too.
 */
package app.hashtag

import java.io.Serializable

class MediaModel : Serializable {
    lateinit var metadata: MediaMetadata
        private set
    lateinit var name: String
        private set
    private lateinit var temp_id: String
    lateinit var caption: String
        private set
    lateinit var tags: String
        private set

    /**
     * Throws UninitializedPropertyAccessException if any of the five fields was never filled, as
     * do equals and toString.
     */
    override fun hashCode(): Int {
        var result = metadata.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + temp_id.hashCode()
        result = 31 * result + caption.hashCode()
        result = 31 * result + tags.hashCode()
        return result
    }

    override fun toString(): String {
        return "K3MediaModel(metadata=$metadata, name=$name, temp_id=$temp_id, caption=$caption, tags=$tags)"
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is MediaModel) return false

        val metadataModel = o
        if (metadata != metadataModel.metadata) return false
        if (name != metadataModel.name) return false
        if (temp_id != metadataModel.temp_id) return false
        if (caption != metadataModel.caption) return false
        return if (tags != metadataModel.tags) false else true
    }
}
