/*
 * A clickable span drawn in black, medium-weight font with no underline. When tapped, it opens a
 * chooser of apps that can send mail to the fixed support address.
 */
package app.textlinks

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.jalrivan.app.R

class SupportEmailSpan(private val context: Context) : ClickableSpan() {

    private val email = "support@app.example"

    override fun onClick(widget: View) {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:$email")
        }

        val chooser = Intent.createChooser(intent, "Reach Us Using")
        context.startActivity(chooser)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(context, R.color.black)
        ds.isUnderlineText = false
        ds.typeface = ResourcesCompat.getFont(
            context,
            R.font.worksans_medium
        )
    }
}
