// Stand-in for the phone's part: a touch on a link inside a text (a hashtag, a mention, a URL),
// which a phone's text view hands to the span under the finger. `link TEXT` touches the first
// link on the screen whose text is TEXT. It holds no app logic.
package device

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

fun tapLink(target: String, views: List<View>) {
    for (v in views.filterIsInstance<TextView>().filter { it.isShown }) {
        val text = v.text as? Spanned ?: continue
        val span = text.getSpans(0, text.length, ClickableSpan::class.java).firstOrNull {
            text.substring(text.getSpanStart(it), text.getSpanEnd(it)).trim().equals(target.trim(), ignoreCase = true)
        } ?: continue
        span.onClick(v)
        return
    }
    throw StepFailed("no link \"$target\" on the screen")
}
