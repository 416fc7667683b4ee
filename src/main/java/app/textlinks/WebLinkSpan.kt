/*
 * A clickable span that opens WebviewActivity, passing its page key under the "webview" extra. It
 * is drawn in the medium font and underlined only when isShowUnderline is true; applyPolicyLinks
 * uses it with the keys "privacy" and "tnc".
 */
package app.textlinks

import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.jalrivan.app.R
import com.jalrivan.app.useronboarding.WebviewActivity

class WebLinkSpan(
    private val context: Context,
    private val page: String,
    private val isShowUnderline: Boolean
) : ClickableSpan() {

    override fun onClick(widget: View) {
        val intent = Intent(context, WebviewActivity::class.java)
        intent.putExtra("webview", page)
        context.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = isShowUnderline
        ds.typeface = ResourcesCompat.getFont(context, R.font.worksans_medium)
    }
}
