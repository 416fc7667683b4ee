/*
 * Shows one of the site's policy or help pages in a WebView with JavaScript enabled. The page name
 * comes from the "webview" extra or, for a deep link, from the link's "policy" query parameter or
 * AppUtils.postIdFromUri. resolveUrl maps that name to a full address. The bottom button starts
 * disabled and is passed to WebviewScrollListener on every scroll and once more when loading
 * reaches 100%. Its click goes to ClickActionDispatcher kind 16.
 */
package com.jalrivan.app.useronboarding

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import app.util5.AppUtils
import app.core.BaseActivity
import app.friends.WebviewScrollListener
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.view.fragment.ClickActionDispatcher
import log.Logger
import java.util.Locale

class WebviewActivity : BaseActivity() {
    var webView: WebView? = null

    companion object {
        /** The back arrow (ClickRouter kind 15): leaves the page. */
        @JvmStatic
        fun onBackClick(activity: WebviewActivity) = activity.handleBack()

        /**
         * Maps a page name to its address, ignoring case, with several aliases per page: "TNC" and
         * "terms-conditions" both give the terms page. Any name not listed falls back to the FAQ
         * page, so the result is never empty.
         */
        fun resolveUrl(path: String): String {
            Logger.log("url path >> " + path)
            when (path.lowercase(Locale.ROOT)) {
                "support" -> return "https://www.app.example/support"
                "cg" -> return "https://www.app.example/community-guidelines"
                "community-guidelines" -> return "https://www.app.example/community-guidelines"
                "terms-conditions" -> return "https://www.app.example/terms-conditions"
                "tnc" -> return "https://www.app.example/terms-conditions"
                "privacy-policy" -> return "https://www.app.example/privacy-policy"
                "privacy" -> return "https://www.app.example/privacy-policy"
                "disclaimer" -> return "https://www.app.example/disclaimers"
                "disclaimers" -> return "https://www.app.example/disclaimers"
                "take-down-policy" -> return "https://www.app.example/take-down-policy"
                "takedownpolicy" -> return "https://www.app.example/take-down-policy"
                else -> return "https://www.app.example/faq"
            }
        }
    }

    /**
     * Closes the page. It is used by the toolbar arrow and by onBackClick.
     */
    private fun handleBack() {
        super.onBackPressed()
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kactivity_webview)

        //Toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar?.setNavigationOnClickListener { handleBack() }

        webView = findViewById<View>(R.id.webview) as WebView

        webView!!.settings.javaScriptEnabled = true

        var urlToLoad = ""

        // The explicit extra wins over any deep-link data. A link without a "policy" parameter
        // falls back to the id that AppUtils.postIdFromUri extracts.
        if (intent.hasExtra("webview")) {
            urlToLoad = resolveUrl(intent.getStringExtra("webview")!!)
        } else {
            intent?.data?.let { uri ->
                val postIdFromQuery: String = if (uri.queryParameterNames.contains("policy")) {
                    uri.getQueryParameter("policy") ?: ""
                } else {
                    AppUtils.postIdFromUri(uri)
                }
                urlToLoad = resolveUrl(postIdFromQuery)

            }
        }

        Logger.log("url to load >> " + urlToLoad)

        // Because resolveUrl never returns an empty string, urlToLoad stays empty only when the
        // intent had neither the extra nor data, and then nothing loads.
        if (urlToLoad.isNotEmpty()) {
            webView!!.loadUrl(urlToLoad)
        }

        // The button starts disabled and unclickable with the rounded background. The scroll
        // listener below receives it along with the activity.
        val button: Button = findViewById(R.id.button)
        button.isEnabled = false
        button.isClickable = false
        button.setBackgroundResource(R.drawable.krectangleround_button2)
        button.setOnClickListener(ClickActionDispatcher(this, 16))

        webView!!.setOnScrollChangeListener(WebviewScrollListener
            (this, button))
        // A page that fits the view cannot be scrolled, so the same check runs once it has loaded.
        webView!!.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // At full progress the listener runs once with the current scrollY as both the old
                // and new position, as if a zero-distance scroll had happened.
                if (newProgress == 100) {
                    WebviewScrollListener(this@WebviewActivity, button).onScrollChange(view, 0, view.scrollY, 0, view.scrollY)
                }
            }
        }
    }
}
