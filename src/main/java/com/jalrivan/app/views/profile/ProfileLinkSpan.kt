/*
 * A clickable span that draws its text in R.color.klgrey with R.font.worksans_medium and no
 * underline, and whose click does nothing.
 */
package com.jalrivan.app.views.profile

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.jalrivan.app.R

class ProfileLinkSpan(
    private val profileFragment: ProfileFragment
) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        val fragment = profileFragment
        // Without an attached activity the underline is still removed, but the colour and font
        // keep the paint's existing values.
        if (fragment.activity == null) return
        ds.color = ContextCompat.getColor(fragment.activity!!, R.color.klgrey)
        ds.typeface = ResourcesCompat.getFont(fragment.activity!!, R.font.worksans_medium)
    }

    override fun onClick(widget: View) {
    }
}
