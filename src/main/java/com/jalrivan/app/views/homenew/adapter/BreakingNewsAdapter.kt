package com.jalrivan.app.views.homenew.adapter

import android.content.Intent
import android.net.Uri
import android.util.Patterns
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import base.BaseAdapter
import adapter.BaseViewHolder
import com.jalrivan.app.BuildConfig
import com.jalrivan.app.api.MediaItem
import com.jalrivan.app.utils.ActivityUtils
import databinding.ItemBreakingNewsBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BreakingNewsAdapter : BaseAdapter<MediaItem, BaseViewHolder<MediaItem>>() {

    override fun createItemHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<MediaItem> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemBreakingNewsBinding.inflate(layoutInflater, parent, false)
        return BreakingNewsViewHolder(binding)
    }

    override fun onBindViewHolder12(holder: BaseViewHolder<MediaItem>, position: Int) {
    }

    override fun getItemCount(): Int {
        return list.size
    }


    /**
     * Payloads are applied and then a full bind follows anyway, so every bind launches a new
     * preview fetch.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<MediaItem>, position: Int, payloads: MutableList<Any>) {
        onBindPayloads(holder, position, payloads)
        holder.bind(list[position])

    }

    class BreakingNewsViewHolder(val binding: ItemBreakingNewsBinding) :
        BaseViewHolder<MediaItem>(binding.root) {
        /**
         * This holds a CoroutineScope. It is null after a fetch finishes or fails and is recreated
         * in bind.
         */
        var job: CoroutineScope? = null
        /**
         * This is overwritten only when the text contains a link. An item without one keeps the
         * link from whatever this holder showed before, and that link is fetched and opened.
         */
        var lastLink: String? = null
        override fun bind(item: MediaItem) {
            if (job == null) {
                job = CoroutineScope(Job() + Dispatchers.IO)
            }

          // Only the visible text is searched. Spanned.toString drops markup, so an href behind
          // anchor text is not matched.
          var spanned = HtmlCompat.fromHtml(item.text, HtmlCompat.FROM_HTML_MODE_COMPACT)
            var input = spanned.toString()

            var links = ArrayList<String>()
            var m = Patterns.WEB_URL.matcher(input)
            while (m.find()) {
                links.add(input.substring(m.start(0), m.end(0)))
            }

            // The last link in the text is the one previewed
            for (str in links) {
                println(str)
                lastLink = str
            }


            // Copied before launch so the fetch uses the link as it was at this bind.
            var link = lastLink

            job?.launch {
                breakingNewsPreviewFetch(link, item, this@BreakingNewsViewHolder)
            }

            binding.imgProfile.setOnClickListener {
                v2ShareHandler(item, itemView.context)

            }

            binding.txtUsername.setOnClickListener {

                ActivityUtils.openProfile(
                    itemView.context,
                    item.userId,
                    BuildConfig.FLAVOR
                )

            }
            binding.imgPreview.setOnClickListener {

                // Reads lastLink at click time, not the value captured for the fetch.
                val sendIntent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(lastLink))
                itemView.context.startActivity(sendIntent)

            }


            binding.txtTitle.setOnClickListener {

                val sendIntent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(lastLink))
                itemView.context.startActivity(sendIntent)

            }

        }


        companion object {
            const val VIEW_TYPE = 0
        }
    }

}
