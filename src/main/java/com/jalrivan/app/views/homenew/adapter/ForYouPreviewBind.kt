/*
 * Fills a For You card with the fetched page title and its preview image, shown through Glide with
 * a placeholder while loading or on error, then ends the holder's coroutine scope. It touches
 * views, so it runs on the main thread.
 */
package com.jalrivan.app.views.homenew.adapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jalrivan.app.R
import kotlinx.coroutines.cancel

fun ForYouPreviewBind(
    holder: ForYouNewsAdapter.NewsViewHolder,
    title: String,
    imageUrl: String?
) {
    val view = holder.binding

    // Set title
    view.tvNewsTitle.text = title

    // Load image using Glide
    Glide.with(holder.itemView.context.applicationContext)
        .load(imageUrl)
        .placeholder(R.drawable.shape_placeholder)
        .error(R.drawable.shape_placeholder)
        .skipMemoryCache(false)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(view.previewContainer)
    // Cancel the job to stop fetching preview
    holder.coroutineScope?.cancel()
    holder.coroutineScope = null
}
