package com.jalrivan.app.views.homenew.adapter

import com.bumptech.glide.Glide
import com.jalrivan.app.api.PostRecord
import com.jalrivan.app.utils.ImageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup

/**
 * Runs on the holder's IO scope, fetches the page, and binds its title and og:image on the main
 * thread. On any failure (no link too) the card's name, title and image are cleared and the
 * profile photo is loaded, and the scope is cancelled and cleared
 * so the next bind creates a new one.
 */
suspend fun breakingNewsPreviewFetch(
    url: String?,
    item: PostRecord,
    holder: BreakingNewsAdapter.BreakingNewsViewHolder
) {
    try {
        val document = Jsoup.connect(
            url?.let {
                if (it.startsWith("http://", true) || it.startsWith("https://", true)) it
                else "http://$it"
            }
        ).get()
        val title = document.title()
        val imageUrl = document.select("meta[property=og:image]").attr("content")

        withContext(Dispatchers.Main) {
            BreakingNewsPreviewBind(holder, item, title, imageUrl)
        }
    } catch (e: Exception) {
        val imageUrl =
            "https://useronboarding.example/user/profile-photo/" + item.username + "/medium"
        withContext(Dispatchers.Main) {
            holder.binding.txtUsername.text = ""
            holder.binding.txtTitle.text = ""
            Glide.with(holder.itemView.context.applicationContext).clear(holder.binding.imgPreview)
            ImageUtils.loadImage(
                holder.itemView.context,
                imageUrl, holder.binding.imgProfile
            );
            holder.job?.cancel()
            holder.job = null
            e.printStackTrace()
        }
    }
}
