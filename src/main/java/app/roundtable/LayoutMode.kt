package app.roundtable

/**
 * How the round table room lays out the participants' video tiles.
 */
enum class LayoutMode(private val maxTiles: Int) {
    // The publisher grid holds at most three columns by two rows.
    GALLERY(6),
    SPEAKER(1),
    SCREEN_SHARE(1);

    /** How many publisher tiles this mode shows on screen; the rest wait in the secondary list. */
    fun maxParticipants(): Int = maxTiles
}
