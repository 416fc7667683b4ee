/*
 * Shows a web page or document in a WebView, picked by which intent extra the activity starts
 * with. A "url" extra goes through loadContent, which loads it directly or inside the Google Docs
 * embedded viewer depending on the "from" extra, under a client that reloads once when the first
 * finish shows an empty page. A "docurl" extra is loaded directly under documentWebViewClient,
 * which fetches every resource with OkHttp and adds a bearer token only for requests to the same
 * origin as url. The url field is shared by loadContent, isDocumentOrigin and the retry logic, so
 * it must be set before loading starts.
 */
package com.jalrivan.app.api.home

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.core.BaseActivity
import com.jalrivan.app.R
import com.jalrivan.app.utils.PrefsHelper
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

class WebviewActivityNew : BaseActivity() {
    companion object {
        const val FROM_NONE = 0
    }
    
    /**
     * Set from the intent in onCreate; stays null when neither extra is present, and then nothing
     * is loaded.
     */
    var url: String? = null
    /**
     * Only set on the "url" path; getInt falls back to -1 when the extra is absent, so that case
     * goes through the viewer.
     */
    var from: Int? = null

    /**
     * Read once when the activity object is constructed, so a token saved later is not seen by
     * this instance.
     */
    val accessToken: String? =
        PrefsHelper.getString("ACCESS_TOKEN")


    /**
     * Treats target as same-origin only when its host (ignoring case), scheme and port all equal
     * those of url; returns false when url is null or has no host. Uri.getPort returns -1 for an
     * unwritten port, so a target with an explicit :443 does not match a base that omits it.
     */
    private fun isDocumentOrigin(target: String): Boolean {
        val base = this.url?.let { Uri.parse(it) } ?: return false
        val dest = Uri.parse(target)
        return base.host != null &&
            base.host.equals(dest.host, ignoreCase = true) &&
            base.scheme.equals(dest.scheme, ignoreCase = true) &&
            base.port == dest.port
    }

    // Loads every request itself so the bearer token is sent along to the document's own origin
    val documentWebViewClient: WebViewClient = object : WebViewClient() {
        // WebView calls this off the main thread, so the blocking execute() below is allowed here.
        // Returning null, as after an IOException, lets the WebView fetch the resource itself
        // without the header.
        override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
            var response: WebResourceResponse? = null
            try {
                val client = OkHttpClient()
                val builder = Request.Builder()
                    .url(url)
                // Keeps the token from being sent to other hosts that the document pulls resources
                // from.
                if (isDocumentOrigin(url)) {
                    builder.addHeader(
                        "Authorization",
                        "Bearer $accessToken"
                    )
                }
                val request = builder.build()
                val responses = client.newCall(request).execute()
                val input = responses.body?.byteStream()
                val mediaType = responses.body?.contentType()
                // Rebuilds the MIME type from the response's type and subtype without parameters,
                // and defaults to text/html and utf-8 when the body gives no content type; a null
                // body leaves the stream null.
                response = WebResourceResponse(
                    mediaType?.let { "${it.type}/${it.subtype}" } ?: "text/html",
                    mediaType?.charset()?.name() ?: "utf-8",
                    input
                )
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return response
        }
    }


    /**
     * Example: from = 0 loads url as given; from = -1 or null sends the URL-encoded address to the
     * embedded viewer, which fetches and renders the file.
     */
    fun loadContent() {
        if (from != null && from == FROM_NONE) {
            findViewById<WebView>(R.id.webview_comp).loadUrl(url.toString())
        } else {
            findViewById<WebView>(R.id.webview_comp).loadUrl("https://docs.google.com/viewer?embedded=true&url=${Uri.encode(url)}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview_new)
        findViewById<WebView>(R.id.webview_comp).settings.javaScriptEnabled = true
        findViewById<TextView>(R.id.toolbar_title).visibility = View.GONE
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener { finish() }

        val extraHeaders: MutableMap<String?, String?> = HashMap()
        extraHeaders["Authorization"] = accessToken

        if (intent.hasExtra("url")) {
            url = intent.extras!!.getString("url")
            from = intent.extras!!.getInt("from", -1)
            // Cleared so a previous document isn't served from cache or reached with Back.
            findViewById<WebView>(R.id.webview_comp).clearCache(true)
            findViewById<WebView>(R.id.webview_comp).clearHistory()
            findViewById<WebView>(R.id.webview_comp).settings.builtInZoomControls = true
            findViewById<WebView>(R.id.webview_comp).webViewClient = object : WebViewClient() {
                var retried = false
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, this@WebviewActivityNew.url)
                    this@WebviewActivityNew.let {
                        if (it.url != null) {
                            // An empty page means the load failed, so try again, once
                            if (view?.contentHeight == 0 && !retried) {
                                // Trace: a first finish with contentHeight 0 sets retried and
                                // reloads; if the second finish is also empty, retried is true, so
                                // the else branch resets it and hides the spinner, allowing at
                                // most one extra load.
                                retried = true
                                loadContent()
                            } else {
                                // Reset so a later navigation that comes back empty gets its own
                                // single retry.
                                retried = false
                                findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                                super.onPageFinished(view, url)
                            }
                        } else {
                            super.onPageFinished(view, url)
                        }
                    }
                }

                // Keeps every link inside this WebView under the same client instead of handing it
                // to another app.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    view.loadUrl(url)
                    return true
                }
            }
            loadContent()
        } else if (intent.hasExtra("docurl")) {
            // This path uses neither from nor the retry client; documentWebViewClient handles
            // loading and header rules.
            url = intent.extras!!.getString("docurl")
            findViewById<WebView>(R.id.webview_comp).setVerticalScrollBarEnabled(true)
            findViewById<WebView>(R.id.webview_comp).setHorizontalScrollBarEnabled(true)
            findViewById<WebView>(R.id.webview_comp).settings.defaultTextEncodingName = "utf-8"
            findViewById<WebView>(R.id.webview_comp).settings.javaScriptEnabled = true
            findViewById<WebView>(R.id.webview_comp).settings.builtInZoomControls = true
            // url must already be set here, since isDocumentOrigin compares every intercepted
            // request against it.
            findViewById<WebView>(R.id.webview_comp).webViewClient = documentWebViewClient
            url?.let { findViewById<WebView>(R.id.webview_comp).loadUrl(it) }
        }
    }

}
