/*
 * Shows PostRecord items as breaking-news cards in a RecyclerView. Each bind finds the last web
 * URL in the item's HTML text and starts breakingNewsPreviewFetch on a fresh IO coroutine scope
 * held by the view holder; that fetch fills the card's title, preview image and profile photo.
 * Taps open the link, the poster's profile, or pass the item to v2ShareHandler.
 */
package com.jalrivan.app.views.homenew.adapter

import android.content.Intent
import android.net.Uri
import android.util.Patterns
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import adapter.ItemListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.api.PostRecord
import com.jalrivan.app.profile.ProfileActivity
import databinding.ItemBreakingNewsBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class BreakingNewsAdapter : ItemListAdapter<PostRecord, BreakingNewsAdapter.BreakingNewsViewHolder>() {

    override fun createItemHolder(parent: ViewGroup, viewType: Int): BreakingNewsViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemBreakingNewsBinding.inflate(layoutInflater, parent, false)
        return BreakingNewsViewHolder(binding)
    }

    /**
     * Left empty: cards are bound in onBindViewHolder below.
     */
    override fun bindItem(holder: BreakingNewsViewHolder, position: Int) {
    }

    override fun getItemCount(): Int {
        return items.size
    }


    /**
     * Every call, with or without payloads, runs bindPartial and then a full bind, which restarts
     * the preview fetch.
     */
    override fun onBindViewHolder(holder: BreakingNewsViewHolder, position: Int, payloads: MutableList<Any>) {
        bindPartial(holder, position, payloads)
        holder.bind(items[position])

    }

    class BreakingNewsViewHolder(val binding: ItemBreakingNewsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Scope of the running preview fetch; the bind and fetch functions cancel and clear it
         * when they finish.
         */
        var job: CoroutineScope? = null
        /**
         * Set at each bind to the last link in the item's text, or null when it has none: then
         * nothing is fetched and a tap opens nothing.
         */
        var lastLink: String? = null
        fun bind(item: PostRecord) {
            // Cancelling the old scope stops a fetch started for the item this recycled holder
            // showed before, so it cannot overwrite the new card.
            job?.cancel()
            job = CoroutineScope(Job() + Dispatchers.IO)

          var spanned = HtmlCompat.fromHtml(item.text, HtmlCompat.FROM_HTML_MODE_COMPACT)
            var input = spanned.toString()

            var links = ArrayList<String>()
            // WEB_URL also matches bare hosts, so text like "see example.com/x" yields
            // "example.com/x".
            var m = Patterns.WEB_URL.matcher(input)
            while (m.find()) {
                links.add(input.substring(m.start(0), m.end(0)))
            }

            lastLink = null
            // The last link in the text is the one previewed
            for (str in links) {
                println(str)
                lastLink = str
            }


            // A local copy fixes the URL for this fetch, while the tap handlers read lastLink at
            // tap time.
            var link = lastLink

            job?.launch {
                breakingNewsPreviewFetch(link, item, this@BreakingNewsViewHolder)
            }

            binding.imgProfile.setOnClickListener {
                v2ShareHandler(item, itemView.context)

            }

            binding.txtUsername.setOnClickListener {

                itemView.context.startActivity(
                    ProfileActivity.ProfileIntents.createIntent(itemView.context, item.username)
                )

            }
            binding.imgPreview.setOnClickListener {

                if (lastLink == null) return@setOnClickListener
                val sendIntent: Intent = Intent(Intent.ACTION_VIEW, linkUri(lastLink))
                itemView.context.startActivity(sendIntent)

            }


            binding.txtTitle.setOnClickListener {

                if (lastLink == null) return@setOnClickListener
                val sendIntent: Intent = Intent(Intent.ACTION_VIEW, linkUri(lastLink))
                itemView.context.startActivity(sendIntent)

            }

        }


        private fun linkUri(link: String?): Uri {
            val uri = Uri.parse(link)
            return if (uri.scheme == null) Uri.parse("https://$link") else uri
        }

        companion object {
            const val VIEW_TYPE = 0
        }
    }

}
