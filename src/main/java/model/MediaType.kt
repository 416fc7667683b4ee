package model

/**
 * What a profile or showcase attachment slot picks: a document, an image, a logo, a brand image,
 * a video or a brand video. [key] names the slot in the picker's map of selected files.
 */
enum class MediaType {
    DOCUMENT,
    IMAGE,
    LOGO,
    BRAND_IMAGE,
    VIDEO,
    BRAND_VIDEO;

    val key: String
        get() = name.lowercase()
}
