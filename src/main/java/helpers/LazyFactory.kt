package helpers

import android.app.Activity
import android.content.Intent
import android.net.Uri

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
}
