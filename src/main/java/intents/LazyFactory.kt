package intents

import android.content.Intent
import android.net.Uri

/** Intents for the YouTube links posts carry, and the video id inside such a link. */
object LazyFactory {
    private val idPattern = Regex("(?:youtu\\.be/|[?&]v=|/embed/|/shorts/|/v/)([A-Za-z0-9_-]{11})")

    /** Opens [url] in whatever handles it (the YouTube app for a YouTube link, else the browser). */
    @JvmStatic
    fun createIntent(url: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    /** Opens a YouTube [link] (the YouTube app when installed). */
    @JvmStatic
    fun createYoutubeIntent(link: String): Intent = createIntent(link)

    /** The 11-character video id in a YouTube link (youtu.be/ID, watch?v=ID, embed/ID, shorts/ID), or "" if none. */
    @JvmStatic
    fun extractYoutubeId(url: String): String = idPattern.find(url)?.groupValues?.get(1) ?: ""
}
