/*
 * Fills a breaking-news card once its preview has been fetched: the poster's profile photo, "@"
 * plus the username, the page title, and the preview image through Glide with a placeholder while
 * loading or on error. It touches views, so it must run on the main thread.
 */
package com.jalrivan.app.views.homenew.adapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jalrivan.app.R
import com.jalrivan.app.api.PostRecord
import com.jalrivan.app.utils.ImageUtils
import kotlinx.coroutines.cancel

fun BreakingNewsPreviewBind(
    holder: BreakingNewsAdapter.BreakingNewsViewHolder,
    item: PostRecord,
    title: String,
    imageUrl: String?
) {
    val view = holder.binding

    val profileImageUrl =
        "https://useronboarding.example/user/profile-photo/" + item.username + "/medium"
    ImageUtils.loadImage(
        holder.itemView.context,
        profileImageUrl, holder.binding.imgProfile
    );
    view.txtUsername.text= "@" +item.username
    view.txtTitle.text= title

    // Load image using Glide
    Glide.with(holder.itemView.context.applicationContext)
        .load(imageUrl)
        .placeholder(R.drawable.shape_placeholder)
        .error(R.drawable.shape_placeholder)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(view.imgPreview)

    // Clearing the scope lets the next bind create a fresh one.
    holder.job?.cancel()
    holder.job = null
}
