package com.jalrivan.app.views.dynamicViews

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.target.ViewTarget
import com.moengage.core.internal.executor.ExecutorTask
import log.Logger

// What DeferredTask reads under other names: the link preview card of a PostTextViewHolder and the preview
// page's Open Graph tags (as PostLinkPreviewTask reads them), Glide's RequestBuilder calls under their shrunk
// names, and an executor task's work.

val PostTextViewHolder.overlayView: LinearLayout get() = thumbLayout
val PostTextViewHolder.thumbnailView: ImageView get() = thumbImage
val PostTextViewHolder.titleView: TextView get() = thumbTitle
val PostTextViewHolder.descriptionView: TextView get() = thumbDesc
val PostTextViewHolder.linkView: TextView get() = orgName

/** The preview page's Open Graph tag [property], or null without a page or a value. */
private fun PostTextViewHolder.previewTag(property: String): String? =
    parsedDocument?.select("meta[property=$property]")?.attr("content")?.trim()?.ifEmpty { null }

val PostTextViewHolder.thumbnailUrl: String? get() = previewTag("og:image")
val PostTextViewHolder.title: String? get() = previewTag("og:title") ?: parsedDocument?.title()
val PostTextViewHolder.description: String? get() = previewTag("og:description")
val PostTextViewHolder.linkText: String? get() = previewTag("og:site_name")

/** Styles [text] as processText does; a failure is logged and leaves the views as they were. */
fun PostTextViewHolder.safelyStyleText(text: String) {
    try {
        processText(text)
    } catch (e: Exception) {
        Logger.debug("styling the post text: ${e.message}")
    }
}

fun <T> RequestBuilder<T>.s(resourceId: Int): RequestBuilder<T> = placeholder(resourceId)
fun <T> RequestBuilder<T>.j(resourceId: Int): RequestBuilder<T> = error(resourceId)
fun <T> RequestBuilder<T>.g(strategy: DownsampleStrategy): RequestBuilder<T> = downsample(strategy)
fun <T> RequestBuilder<T>.R(view: ImageView): ViewTarget<ImageView, T> = into(view)

/** The task's work. */
val ExecutorTask.c: Runnable get() = task
