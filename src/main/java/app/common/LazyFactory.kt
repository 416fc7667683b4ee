package app.common

import android.content.Context
import app.meeting.copyToClipboard

/** Small helpers the comment sheet calls. */
object LazyFactory {
    /** Puts [text] on the clipboard (a null text as an empty one). */
    @JvmStatic
    fun copyToClipboard(context: Context, text: String?) {
        context.copyToClipboard(text.orEmpty())
    }
}
