/*
 * Checks the link field on each edit and then either starts a preview fetch or shows the not-valid
 * state. Every change first clears the old imageUrl and document. The whole text is then matched
 * against the activity's urlPattern or Android's WEB_URL. A match shows the thumbnail row and
 * launches handleUrlInput on the IO dispatcher. A miss greys out and disables btnShowcase.
 */
package com.jalrivan.app.showcase

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.jalrivan.app.R
import java.util.regex.Matcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UrlInputTextWatcher(val link: ShowcaseAddLink):TextWatcher{
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // This reset is needed because handleUrlInput sets imageUrl only while it is empty.
            // Without it, an image from the previous URL would stay with the new one.
            link.imageUrl=""
            link.document = null
            val inputText = link.binding.editLink.text.toString()

            val matcher: Matcher = link.urlPattern.matcher(inputText)
            val matcher2: Matcher = Patterns.WEB_URL.matcher(inputText)

            // matches() requires the entire text to fit a pattern, so a URL surrounded by other
            // words counts as not valid.
            if (matcher.matches() || matcher2.matches()) {
                link.binding.linearThumb.visibility = View.GONE
                link.binding.linearNotValid.visibility = View.GONE
                val text = link.binding.editLink.getText().toString()
                link.binding.linearNotValid.setVisibility(View.GONE)
                link.binding.linearThumb.visibility = View.VISIBLE
                CoroutineScope(Dispatchers.IO).launch {
                    link.handleUrlInput(text)
                }

            } else {
                //if not valid, do all the responses here
                link.binding.btnShowcase.setBackgroundResource(R.drawable.rectangle_round_bg)
                // mutate() gives this button its own drawable state, so the tint does not spread
                // to other views that share the same resource.
                val wrappedDrawable: Drawable = DrawableCompat.wrap(link.binding.btnShowcase.background.mutate())
                DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(link,R.color.klgrey_with_opacity))
                link.binding.btnShowcase.setBackground(wrappedDrawable)
                link.binding.btnShowcase.isEnabled = false

                link.binding.linearThumb.visibility = View.GONE
                link.binding.linearNotValid.visibility = View.VISIBLE
            }


    }

    override fun afterTextChanged(s: Editable?) {


    }
}
