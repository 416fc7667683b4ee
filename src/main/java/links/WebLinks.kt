package links

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens [url] in the browser (or the app that handles it). */
fun Context.openWebPage(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    if (this !is android.app.Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
}
