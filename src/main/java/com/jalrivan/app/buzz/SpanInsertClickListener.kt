/*
 * Sets the link typed into a dialog on the range paraStart to paraEnd of the KnifeText editor when
 * a dialog button is pressed. Existing links in that range are removed first. A ColoredUrlSpan
 * using the editor's color and auto-format setting is then set over the range, and the post is
 * marked as rich text.
 */
package com.jalrivan.app.buzz

import android.content.DialogInterface
import android.text.Spanned
import android.text.TextUtils
import android.widget.EditText
import com.jalrivan.app.R
import com.jalrivan.app.knife.KnifeText
import spans.ColoredUrlSpan

class SpanInsertClickListener(
    val urlEditText: EditText,
    val activity: BuzzActivity,
    val paraStart: Int,
    val paraEnd: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {


        // Link typed into the dialog's input field
        val linkInput = urlEditText.text.toString()

        // Trimming drops every character up to and including the space, so input made only of
        // spaces counts as empty and changes nothing.
        val finalLink = linkInput.trim { it <= ' ' }
        if (!TextUtils.isEmpty(finalLink)) {
            activity.isRichText = true
            val knifeText = activity.findViewById<KnifeText>(R.id.knife)!!
            val link = finalLink
            if (!TextUtils.isEmpty(link.trim { it <= ' ' })) {
                // An empty range, for example paraStart 5 and paraEnd 5, gets no link and keeps
                // its existing links.
                if (paraStart < paraEnd) {
                    knifeText.removeLinks(paraStart, paraEnd)
                    val span = ColoredUrlSpan(
                        link,
                        knifeText.color,
                        knifeText.autoFormatEnabled
                    )
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the range out of
                    // the link.
                    knifeText.getEditableText().setSpan(
                        span,
                        paraStart,
                        paraEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else {
                knifeText.removeLinks(paraStart, paraEnd)
            }
        }
    }
}
