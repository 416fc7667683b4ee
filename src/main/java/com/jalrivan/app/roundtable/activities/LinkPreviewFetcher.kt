/*
 * Background task for a link preview. It finds the URL in an HTML text, downloads that page with
 * Jsoup and copies the page's Open Graph image, site name, title and description into fields on
 * the PlayRTRecordings activity. It then posts a LinkPreviewRenderer to the handler with a 100 ms
 * delay. The renderer reads those same activity fields back, so the two classes share state
 * through the activity rather than through arguments. The fetcher also passes itself on as the
 * MediaLinkHolder, whose pageUrl keeps the fetched link.
 */
package com.jalrivan.app.roundtable.activities

import android.os.Handler
import android.text.Html
import android.widget.LinearLayout
import androidx.constraintlayout.widget.Guideline
import com.jalrivan.app.views.dynamicViews.PostTextViewHolder
import com.luseen.autolinklibrary.AutoLinkTextView
import log.Logger
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class LinkPreviewFetcher(
    private val html: String,
    private val recordings: PlayRTRecordings,
    private val handler: Handler,
    private val guideline: Guideline,
    private val layout: LinearLayout,
    private val descriptionView: AutoLinkTextView
) : Runnable, MediaLinkHolder {

    override var pageUrl: String? = null

    override fun run() {

        try {
            // Connect to the web site
            val pageNew = Html.fromHtml(html).toString()
            // If the text contains several URLs, each one overwrites pageUrl, so only the last URL
            // is fetched.
            for (url in PostTextViewHolder.extractUrls(pageNew)) {
                println(url)
                pageUrl = url
            }

            // A trailing slash is cut off before connecting, so a URL ending in "news/" is fetched
            // without that final slash. If no URL was found, the !! throws and the catch skips the
            // fetch.
            val document: Document =
                if (pageUrl!!.substring(pageUrl!!.length - 1).contains("/")) {
                    val pageUrlNew = pageUrl!!.substring(0, pageUrl!!.lastIndexOf("/"))
                    Jsoup.connect(pageUrlNew).userAgent("Mozilla").get()
                } else {
                    Jsoup.connect(pageUrl!!).userAgent("Mozilla").get()
                }

            val links = document.select("meta")
            for (tag in links) {
                if (tag.attr("property").equals("og:image", ignoreCase = true)) {
                    recordings.imageUrl = tag.attr("content")
                    Logger.debug("imageUrl 2 >> " + tag.attr("content"))
                }
                if (tag.attr("property").equals("og:site_name", ignoreCase = true)) {
                    recordings.siteName = tag.attr("content")
                }

                if (tag.attr("property").equals("og:title", ignoreCase = true)) {
                    recordings.siteTitle = tag.attr("content")
                }
                if (tag.attr("property").equals("og:description", ignoreCase = true)) {
                    recordings.siteDescription = tag.attr("content")
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The renderer is posted even after a failed fetch, so the layout step still runs on every
        // attempt.
        handler.postDelayed(
            LinkPreviewRenderer(
                recordings,
                html,
                guideline,
                layout,
                descriptionView,
                this
            ), 100
        )
    }

}
