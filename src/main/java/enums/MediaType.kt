package enums

/**
 * The attachment slot a meeting's schedule form is picking a file for. Callers branch on the
 * ordinal: 0 the document, 1 to 3 the three logos, 4 the intro video and 5 the outro video.
 * [key] is the slot's upload field, the name MeetingMediaData reads back.
 */
enum class MediaType(val key: String) {
    DOCUMENT("doc"),
    LOGO_FIRST("logo1"),
    LOGO_SECOND("logo2"),
    LOGO_THIRD("logo3"),
    VIDEO_INTRO("intro"),
    VIDEO_OUTRO("outro")
}
