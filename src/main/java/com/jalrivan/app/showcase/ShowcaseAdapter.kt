/*
 * Binds showcase posts from items into post rows. Each row shows an optional thumbnail, linkified
 * text, a relative time, counts, and a showcase button styled by the post's showcased flag. Each
 * holder wires its listeners once, when it is created. At click time the holder reports the post
 * and its position to the ShowcaseItemListener, which also receives taps on mentions and hashtags.
 * Callers fill items directly and must notify the adapter themselves.
 */
package com.jalrivan.app.showcase

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.luseen.autolinklibrary.AutoLinkMode
import app.binding.BasePostItemBinding
import com.jalrivan.app.R
import com.jalrivan.app.utils.DateUtils
import com.jalrivan.app.utils.ImageUtils
import java.util.ArrayList
import linkify.getLinkifyFullText
import linkify.getLinkifyHashText

class ShowcaseAdapter(val context: Context, val addRemoveShowcase: ShowcaseItemListener) :
    RecyclerView.Adapter<ShowcaseAdapter.ShowcaseViewHolder>() {

    /**
     * Backing list read on every bind and click; positions passed to the listener index into it.
     */
    val items = ArrayList<PostModelData>()

    /** The listener the rows report to (the screen's showcase actions). */
    val listener: ShowcaseItemListener get() = addRemoveShowcase

    override fun onBindViewHolder(holder: ShowcaseViewHolder, position: Int) {
        val item = items[position]
        // With no media the whole image block is hidden. Audio gets a fixed placeholder, and other
        // types load from the CDN using the first media's name. For example, a VIDEO named "a.mp4"
        // loads ".../post-media/frame/a.mp4" instead of the image path.
        if (!item.media.isNullOrEmpty()) {
            holder.binding.imageLinear.visibility = View.VISIBLE
            holder.binding.imageView.clipToOutline = true
            if (item.mediaType == "AUDIO"){
                holder.binding.imageView.setImageDrawable(ContextCompat.getDrawable(holder.itemView.context, R.drawable.audiodefimgnew))
            }else{
                var imgPath = "https://cdn.example/post-media/image/" + item.media[0].name
                if (item.mediaType == "VIDEO") {
                    imgPath = "https://cdn.example/post-media/frame/" + item.media[0].name
                }
                ImageUtils.loadImage(context, imgPath, holder.binding.imageView)
            }
        }else{
            holder.binding.imageLinear.visibility = View.GONE
        }
        // A tagged companion takes precedence over hashtags. When withUsername is set, hashtags
        // are not linkified and "with <name>" is appended; otherwise hashtags, when present, use
        // the hashtag linkifier.
        var html: String?
        if(!item.withUsername.isNullOrBlank()){
            html = getLinkifyFullText(item.text, item.mentionedUsers, false) + "with " + item.withUsername
        }else if(!item.hashTags.isNullOrEmpty()){
            html = getLinkifyHashText(item.text, item.mentionedUsers, true, item.hashTags)
        }else{
            html = getLinkifyFullText(item.text, item.mentionedUsers, false)
        }
        // only an empty (not a missing) text hides the caption
        holder.binding.textDescription.visibility = if (html != null && html.isEmpty()) View.GONE else View.VISIBLE
        holder.binding.textDescription.text = html ?: ""
        holder.binding.textTime.text = "\u2022 " + DateUtils.formatTimeAgo(
            holder.itemView.context,
            item.createdAt,
            "yyyy-MM-dd'T'HH:mm:ss.SSS"
        )
        // For counts 3, 5, 1 and 0 this gives "• 3 Comments, • 5 Likes, • 1 Quotes, • 0 Dislikes";
        // circulateCount is shown as Quotes.
        val list = java.util.ArrayList<String>()
        list.add("\u2022 ${item.comment} Comments")
        list.add("\u2022 ${item.like} Likes")
        list.add("\u2022 ${item.circulateCount} Quotes")
        list.add("\u2022 ${item.dislike} Dislikes")

        val result: String = list.joinToString(", ")
        holder.binding.textDetails.text = result

        // Only showcased == 1 counts as showcased, giving white text and the remove label; any
        // other value gets the black showcase style. The button state is set on every bind because
        // holders are reused across posts.
        val res = if (item.showcased == 1)
            Pair(R.drawable.rectangle_round_bg, Color.WHITE)
        else
            Pair(R.drawable.rectangle_round_bg_showcase, Color.BLACK)
        holder.binding.linearShowcase.setBackgroundResource(res.first)
        holder.binding.btnShowcase.setTextColor(res.second)
        holder.binding.btnShowcase.compoundDrawables[0].setTint(res.second)
        holder.binding.btnShowcase.isEnabled = true
        holder.binding.btnShowcase.text = holder.itemView.context.getString(if (item.showcased == 1) R.string.remove_from_showcase else R.string.showcase)
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShowcaseViewHolder {
        val li = LayoutInflater.from(parent.context)
        val b = BasePostItemBinding.inflate(li, parent, false)
        return ShowcaseViewHolder(b)
    }

    override fun getItemCount() = items.size

    inner class ShowcaseViewHolder(val binding: BasePostItemBinding): RecyclerView.ViewHolder(binding.root) {
        init {
            binding.btnShowcase.setOnClickListener {
                // The position is read at click time, so a moved row reports its current index.
                // NO_POSITION means the row is being removed or laid out, and the click is
                // dropped.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                addRemoveShowcase.onShowcaseItemUpdated(items[adapterPosition], adapterPosition)
            }
            binding.textDescription.setAutoLinkModes(AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_HASHTAG)
            // Mentions and hashtags share the blue colour, and taps on them reach the listener
            // with the matched text.
            val linkColor = ContextCompat.getColor(itemView.context, R.color.blue)
            binding.textDescription.setMentionModeColor(linkColor)
            binding.textDescription.setHashtagModeColor(linkColor)
            binding.textDescription.setAutoLinkOnClickListener { autoLinkMode, matchedText ->
                addRemoveShowcase.onAutoLinkClick(autoLinkMode, matchedText)
            }
        }
    }
}
