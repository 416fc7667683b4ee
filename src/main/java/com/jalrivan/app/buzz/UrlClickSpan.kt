/*
 * Handles taps on a link in the text. URLs containing round-table are not opened here. Any other
 * URL is passed unchanged as EXTRA_URL to WebViewActivity, started from the activity.
 */
package com.jalrivan.app.buzz

import android.content.Intent
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import com.jalrivan.app.home.webview.WebViewActivity
import log.Logger
import java.io.File

class UrlClickSpan(private val span: URLSpan, private val activity: BuzzActivity) : ClickableSpan() {

    override fun onClick(view: View) {
        val mUrl = span.url
        if (mUrl.contains("round-table")) {
            val mUrlArray = File(mUrl)
            val file = mUrlArray.name
            if (file.contains("show")) {
                val check = mUrl.replace("/show", "")
            }
        } else {
            Logger.log(": ")
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("EXTRA_URL", mUrl)
            activity.startActivity(intent)
        }
    }
}
