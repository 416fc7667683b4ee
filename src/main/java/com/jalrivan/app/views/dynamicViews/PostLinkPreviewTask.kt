package com.jalrivan.app.views.dynamicViews

import android.net.Uri
import android.os.Handler
import android.text.Html
import android.view.View
import com.bumptech.glide.Glide
import com.jalrivan.app.R
import log.Logger
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

/**
 * The link preview of a text post. run() reads the page of the last URL in the text (off the main
 * thread: jsoup blocks on the network); then, on [handler]'s thread, the preview card is filled from
 * its Open Graph tags (title, description, site name, image) and the text is styled again, which
 * drops the previewed URL from it once the card shows. With no URL or a failed fetch the card stays
 * hidden.
 */
class PostLinkPreviewTask(
    private val holder: PostTextViewHolder,
    private val text: String,
    private val handler: Handler
) : Runnable {

    override fun run() {
        val url = PostTextViewHolder.extractUrls(Html.fromHtml(text).toString()).lastOrNull()
        var document: Document? = null
        if (url != null) {
            try {
                val page = if (url.startsWith("http://", true) || url.startsWith("https://", true)) url else "http://$url"
                document = Jsoup.connect(page).userAgent("Mozilla").get()
            } catch (e: Exception) {
                Logger.debug("link preview of $url: ${e.message}")
            }
        }
        handler.post { show(url, document) }
    }

    private fun show(url: String?, document: Document?) {
        holder.parsedDocument = document
        if (url == null || document == null) {
            holder.thumbLayout.visibility = View.GONE
            return
        }
        fun meta(property: String) = document.select("meta[property=$property]").attr("content").trim()
        holder.thumbTitle.text = meta("og:title").ifEmpty { document.title() }
        holder.thumbDesc.text = meta("og:description")
        holder.orgName.text = meta("og:site_name").ifEmpty { Uri.parse(url).host ?: url }
        val imageUrl = meta("og:image")
        if (imageUrl.isEmpty()) {
            holder.thumbImage.visibility = View.GONE
        } else {
            holder.thumbImage.visibility = View.VISIBLE
            Glide.with(holder.context.applicationContext).load(imageUrl)
                .placeholder(R.drawable.shape_placeholder).error(R.drawable.shape_placeholder)
                .into(holder.thumbImage)
        }
        holder.thumbLayout.visibility = View.VISIBLE
        holder.thumbLayout.setOnClickListener { holder.handleLinkClick(url) }
        holder.processText(text)
    }
}
