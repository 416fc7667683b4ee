package playlist

/** A recording in the meeting's playlist. */
data class PlaylistItem(
    val title: String,
    val link: String?,
    var selected: Boolean,
    /** When the recording started, in epoch milliseconds. */
    val timestamp: Long?,
)
