package helpers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.jalrivan.app.api.VideoItem

/** Hands a text (a post or round table link) to the system share sheet. */
object LazyFactory {

    /** Opens the share sheet with [text]; nothing happens without an activity. */
    @JvmStatic
    fun share(activity: Activity?, text: String?) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity?.startActivity(Intent.createChooser(intent, null))
    }

    /** Opens [url] (e.g. the maintenance page's video link) in the app that handles it. */
    @JvmStatic
    fun buildIntent(url: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    /**
     * The embedded document viewer's address for a post's document [item], stored under the
     * post-media "doc" kind (MediaType.DOCUMENT), as the other post-media kinds are.
     */
    @JvmStatic
    fun getViewerUrl(item: VideoItem): String =
        "https://docs.google.com/viewer?embedded=true&url=https://api.backend.example/post-media/doc/" + item.name
}
