package app.feedback

/**
 * One attachment of the feedback form. type is 1 for an image, 2 for a video and 3 for the add
 * icon; type - 1 is the row's view type in MediaAdapter.
 */
data class MediaItem(
    val type: Int,
    val content: String
) {
    override fun toString(): String {
        return "MediaItem(type=${TYPE_NAMES[type - 1]}, content=$content)"
    }

    override fun hashCode(): Int {
        // Hashes the type's position (type - 1) rather than type itself.
        return (type - 1) * 31 + content.hashCode()
    }

    companion object {
        private val TYPE_NAMES = arrayOf("IMAGE", "VIDEO", "ADD_ICON")
    }
}
