package app.common

import android.content.Context
import app.meeting.copyToClipboard

/** Small helpers the comment sheet calls. */
object LazyFactory {
    /** Puts [text] on the clipboard. */
    @JvmStatic
    fun copyToClipboard(context: Context, text: String) {
        context.copyToClipboard(text)
    }
}
