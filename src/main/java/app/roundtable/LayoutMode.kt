package app.roundtable

/**
 * How the round table room lays out the participants' video tiles.
 */
enum class LayoutMode {
    GALLERY,
    SPEAKER,
    SCREEN_SHARE
}
