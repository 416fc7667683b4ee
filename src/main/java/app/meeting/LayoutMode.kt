package app.meeting

/** How the meeting room lays out the participants' video tiles. */
enum class LayoutMode(private val defaultTileCount: Int) {
    GALLERY(4),
    SPEAKER(1),
    SCREEN_SHARE(1);

    /** The number of tiles shown at once in this mode by default. */
    fun tileCount(): Int = defaultTileCount
}
