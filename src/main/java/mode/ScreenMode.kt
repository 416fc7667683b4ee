package mode

/** The room screen's layout mode, as the room fragment reports it to its host when it starts. */
enum class ScreenMode {
    DEFAULT
}
