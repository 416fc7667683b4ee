/*
 * Fetches the page behind the first URL in the link input and stores its og:image in imageUrl for
 * the preview card. The UrlInputTextWatcher runs it on the IO dispatcher, so the network call
 * stays off the main thread. The meta scan and styleCard then switch to Main, because they touch
 * views.
 */
package com.jalrivan.app.showcase

import android.text.Html
import com.jalrivan.app.views.dynamicViews.PostTextViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup

// Loads the page of the first URL in the input and takes its og:image for the preview card
internal suspend fun ShowcaseAddLink.handleUrlInput(inputText: String) {
        try {
            // Html.fromHtml strips markup, so extractUrls works on plain text.
            val extractedUrls = PostTextViewHolder.extractUrls(Html.fromHtml(inputText).toString())
            val url = extractedUrls.firstOrNull()
            // With no URL, the card is still styled, so the view never waits on a fetch.
            if (url == null) {
                withContext(Dispatchers.Main) { styleCard() }
                return
            }
            document = Jsoup.connect(url)
                .ignoreContentType(true)
                .userAgent("Mozilla/5.0 (Linux; Android 13) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/109.0.5414.117 Mobile Safari/537.36")
                .referrer("https://www.google.com")
                .header("accept", "*/*")
                .followRedirects(true)
                .get()
            withContext(Dispatchers.Main) {
                document?.let { document ->
                    for (i in document.getElementsByTag("meta")) {
                        val strElement = i.attr("property")
                        val tagContent = i.attr("content")
                        // Only the first og:image is kept, because imageUrl is set only while it
                        // is empty. The property name is compared without regard to case.
                        if(imageUrl.isEmpty() && strElement.equals("og:image",true)){
                            imageUrl = tagContent.trim()
                        }
                    }
                    styleCard()
                }
            }
        } catch (e: java.lang.Exception) {
                e.printStackTrace()
        }
    }
