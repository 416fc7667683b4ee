/*
 * Builds a preview card for the last web link found in a show case item's title. fetchLinkPreview
 * turns the title's HTML into plain text and collects every URL match. It then downloads the page
 * with Jsoup and reads the page title plus the Open Graph image and description. It switches to
 * the main thread to hand these to LinkPreviewUpdater, which fills the card. Any failure except
 * cancellation shows the bare link as the title instead. Both paths cancel and clear the view
 * holder's job.
 */
package com.jalrivan.app.profile.adapter

import android.text.Spanned
import android.util.Patterns
import android.widget.ImageView

import androidx.core.text.HtmlCompat

import com.jalrivan.app.utils.ImageUtils

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

import app.model7.ShowCaseData
import app.binding.CardBinding
import databinding.LinkPreviewBinding

import org.jsoup.Jsoup

class LinkPreviewFetcher(
    private val item: ShowCaseData,
    private val viewHolder: ShowCasesAdapter.ShowCaseViewHolder
) {

    suspend fun fetchLinkPreview() {
        try {
            val htmlString = item.title ?: ""
            // Converting the HTML to plain text first means URLs are matched only in the visible
            // text, not in tags or attributes.
            val spanned: Spanned = HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_COMPACT)
            val htmlTextRepresentation: String = spanned.toString()
            val allLinks: MutableList<String> = ArrayList()
            val m = Patterns.WEB_URL.matcher(htmlTextRepresentation)
            while (m.find()) {
                val urlStr = htmlTextRepresentation.substring(m.start(0), m.end(0))
                allLinks.add(urlStr)
            }
            // The last link found in the text is the one that gets previewed.
            for (lnk in allLinks) {
                println(lnk)
                viewHolder.link = lnk
            }
            // This runs on whatever dispatcher the caller uses, since only the view updates below
            // switch to the main thread.
            val jsoup = Jsoup.connect(viewHolder.link)
            jsoup.ignoreContentType(true)
            jsoup.userAgent("Mozilla/5.0 (Linux; Android 13) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.5414.117 Mobile Safari/537.36")
            val doc = jsoup.get()
            val title = doc.title()
            val imageUrl = doc.select("meta[property=og:image]").attr("content").trim()
            val description = doc.select("meta[property=og:description]").attr("content")

            withContext(Dispatchers.Main) {
                LinkPreviewUpdater(viewHolder, title, item, description, imageUrl).update()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                with(viewHolder.binding.linkPreview) {
                    title.text = viewHolder.link
                    viewHolder.job?.cancel()
                    viewHolder.job = null
                }
            }
            e.printStackTrace()
        }
    }

    /**
     * Writes fetched preview data into the card's link section.
     */
    class LinkPreviewUpdater(
        private val viewHolder: ShowCasesAdapter.ShowCaseViewHolder,
        private val title: String,
        private val item: ShowCaseData,
        private val description: String,
        private val imageUrl: String
    ) {

        /**
         * The card's title shows the page title, while the caption keeps the item's own raw title
         * text.
         */
        fun update() = viewHolder.binding.linkPreview.apply {
                this.title.text = this@LinkPreviewUpdater.title
                caption.text = item.title
                this.description.text = this@LinkPreviewUpdater.description

                val itemImage: ImageView = image
                val mContext = viewHolder.itemView.context
                ImageUtils.loadCardImage(mContext, imageUrl, itemImage)
                viewHolder.job?.cancel()
                viewHolder.job = null
            }
    }

}

/** The link section of the show case card (CardBinding variant 1). */
private val CardBinding.linkPreview get() = image as LinkPreviewBinding
