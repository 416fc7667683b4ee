package youtube

/**
 * The video id of a YouTube link: the "v" parameter of a watch URL, or the path segment after
 * youtu.be/, /embed/, /shorts/ or /v/. Empty when the link has none.
 */
fun String?.getVideoIdFromYoutubeUrl(): String {
    val url = this ?: return ""
    Regex("[?&]v=([\\w-]+)").find(url)?.let { return it.groupValues[1] }
    Regex("(?:youtu\\.be/|/embed/|/shorts/|/v/)([\\w-]+)").find(url)?.let { return it.groupValues[1] }
    return ""
}
