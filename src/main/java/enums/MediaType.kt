package enums

/**
 * The attachment slot a meeting's schedule form is picking a file for. Callers branch on the
 * ordinal: 0 the document, 1 to 3 the three logos, 4 the intro video and 5 the outro video.
 */
enum class MediaType {
    DOCUMENT,
    LOGO_FIRST,
    LOGO_SECOND,
    LOGO_THIRD,
    VIDEO_INTRO,
    VIDEO_OUTRO
}
