/*
 * Reads the editor text, fetches the page for the last URL found, and copies its Open Graph meta
 * values into fields of the activity. It then posts a DispatchTask2 with code 26 to the handler.
 * Any exception is caught and printed, and the post still happens with whatever fields were set by
 * then.
 */
package com.jalrivan.app.buzz

import android.os.Handler
import com.jalrivan.app.knife.KnifeText
import app.dispatch2.DispatchTask2
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class LinkPreviewLoader(
    private val activity: BuzzActivity,
    private val button: KnifeText,
    private val handler: Handler
) : Runnable {
    var url: String? = null

    override fun run() {
        try {
            activity.youtubeThumbUrl = ""
            val input = button.text.toString()
            val urls = BuzzActivity.extractUrls(input)
            // Each URL overwrites url, so the last one wins. If none is found, url keeps its
            // earlier value; on a first run that is null, so url!! throws into the catch.
            urls.forEach { url ->
                println(url)
                this.url = url
            }

            val document: Document

            url!!.let {
                // A URL ending in '/' is fetched by its prefix before the first '/' at index 6 or
                // later. Any other URL is fetched unchanged.
                if (it.substring(it.length - 1).contains("/")) {
                    val baseUrl = it.substring(0, it.indexOf("/", 6))
                    document = Jsoup.connect(baseUrl)
                        .userAgent("Mozilla/5.0 (Linux; Android 13) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.5414.117 Mobile Safari/537.36").get()
                } else {
                    document = Jsoup.connect(it)
                        .userAgent("Mozilla/5.0 (Linux; Android 13) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.5414.117 Mobile Safari/537.36").get()
                }
            }

            val ogTags = document.getElementsByTag("meta")
            for (tag in ogTags) {
                // Only the first og:image is kept, because youtubeThumbUrl was cleared at the
                // start. The site_name, title and description values are overwritten each time, so
                // the last of each wins.
                if (activity.youtubeThumbUrl.isEmpty() && tag.attr("property").equals("og:image", ignoreCase = true)) {
                    val ogImageUrl = tag.attr("content")
                    activity.youtubeThumbUrl = ogImageUrl.trim()
                }
                if (tag.attr("property").equals("og:site_name", ignoreCase = true)) {
                    activity.currentAudioPath = tag.attr("content")
                }
                if (tag.attr("property").equals("og:title", ignoreCase = true)) {
                    activity.documentPath = tag.attr("content")
                }
                if (tag.attr("property").equals("og:description", ignoreCase = true)) {
                    activity.videoPath = tag.attr("content")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This post is outside the try, so the follow-up runs after a success and after a failure
        // alike.
        handler.post(DispatchTask2(activity, 26, this))
    }
}
