package com.jalrivan.app.views.homenew.adapter

import android.util.Patterns
import androidx.core.text.HtmlCompat
import com.jalrivan.app.api.PostRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import java.util.ArrayList
import org.jsoup.Jsoup

/**
 * Takes the last web URL from the item's text, fetches it, and binds the title and og:image on the
 * main thread. If the text has no link, the holder's previous link (text) is used. Any failure
 * cancels and clears the holder's scope.
 */
suspend fun forYouPreviewFetch(item: PostRecord, holder: ForYouNewsAdapter.NewsViewHolder) {

    try {
        var spanned = HtmlCompat.fromHtml(item.text, HtmlCompat.FROM_HTML_MODE_COMPACT)
        var input = spanned.toString()

        var links = ArrayList<String>()
        var m = Patterns.WEB_URL.matcher(input)
        while (m.find()) {
            val link = input.substring(m.start(0), m.end(0))
            links.add(if (link.startsWith("http://", true) || link.startsWith("https://", true)) link else "http://$link")
        }

        // The last link in the text is the one previewed
        for (str in links) {
            println(str)
            holder.text = str
        }

        val document = Jsoup.connect(holder.text).get()
        val title = document.title()
        val imageUrl = document.select("meta[property=og:image]").attr("content")

        withContext(Dispatchers.Main) {
            ForYouPreviewBind(holder, title, imageUrl)
        }
    } catch (e: Exception) {
        // Cancels the scope this coroutine runs in, and nulling it lets a new one be created on
        // the next bind.
        holder.coroutineScope?.cancel()
        holder.coroutineScope = null
        e.printStackTrace()
    }
}
