/*
 * Shows short-video items as cards with a thumbnail and a title that recognizes mentions and
 * hashtags, and opens the video on tap. createItemHolder inflates the row layout and builds a
 * MultiRootBinding by hand from three required children. bindItem hands each item to
 * ShortVideoViewHolder, which casts it to ShortVideosData, rewrites mention tokens into @username
 * and loads the thumbnail. The adapter-level binding field holds only the binding of the most
 * recently created holder.
 */
package com.jalrivan.app.allhomevideos.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.jalrivan.app.R
import com.luseen.autolinklibrary.AutoLinkTextView
import adapter.BaseViewHolder
import adapter.ItemListAdapter
import com.luseen.autolinklibrary.AutoLinkMode
import app.binding.MultiRootBinding
import androidx.viewbinding.ViewBindings
import app.category.ShortVideosData

class ShortVideosAdapter :
    ItemListAdapter<Any, BaseViewHolder>() {

    lateinit var binding: MultiRootBinding

    override fun getItemCount(): Int = items.size

    override fun createItemHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_inner_short_videos, parent, false)
        // After each successful lookup, missingId moves on to the next required id, so the
        // exception names the first child that is absent.
        var missingId = R.id.cvThumbnail
        val cvThumbnail = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.cvThumbnail)
        if (cvThumbnail != null) {
            missingId = R.id.ivShortVideosThumbnail
            val ivThumbnail = ViewBindings.findChildViewById<ImageView>(view, R.id.ivShortVideosThumbnail)
            if (ivThumbnail != null) {
                missingId = R.id.tvShortVideosTitle
                val tvTitle = ViewBindings.findChildViewById<AutoLinkTextView>(view, R.id.tvShortVideosTitle)
                if (tvTitle != null) {
                    binding = MultiRootBinding(view as ConstraintLayout, cvThumbnail, ivThumbnail, tvTitle, 0)
                    return ShortVideoViewHolder(binding)
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun getItemViewType(position: Int): Int {
        // Each position reports its own view type, so a holder built for one position is never
        // given another position's item.
        return position
    }

    override fun bindItem(
        holder: BaseViewHolder,
        position: Int
    ) {
        holder.bind(items[position])
    }

    inner class ShortVideoViewHolder(private val binding: MultiRootBinding) :
        BaseViewHolder(binding.rootView as ConstraintLayout) {

        override fun bind(item: Any) {
            val videoData = item as ShortVideosData
            val tvTitle = binding.thirdView as AutoLinkTextView
            var data = videoData.text
            tvTitle.setAutoLinkModes(AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_HASHTAG)
            tvTitle.setMentionModeColor(ContextCompat.getColor(tvTitle.context, R.color.blue))
            tvTitle.setHashtagModeColor(ContextCompat.getColor(tvTitle.context, R.color.blue))
            tvTitle.setAutoLinkOnClickListener { _, _ -> }
            // Replaces each mentioned user's token, built from the fixed prefix and the user's id
            // in braces, with @username; for example, id 7 with username ana turns that token into
            // "@ana". Tokens for users not in the list stay unchanged.
            if (videoData.mentionedUsers.isNotEmpty()) {
                for (item in videoData.mentionedUsers) {
                    val value = "F1e5&DG{${item.id}}"
                    data = data.replace(value, "@${item.username}")
                }
            }
            tvTitle.text = data
            val ivThumbnail = binding.secondView as ImageView
            Glide.with(ivThumbnail.context)
                .load(videoData.thumbnailUrl)
                .into(ivThumbnail)
            ivThumbnail.clipToOutline = true

            // Forwards title taps to the row, so tapping the title opens the video the same way as
            // tapping the row.
            tvTitle.setOnClickListener {
                itemView.performClick()
            }

            // Set again on every bind, replacing the listener left by the holder's previous item,
            // and calls openShortVideo with the view's context and the current item.
            itemView.setOnClickListener {
                openShortVideo(it.context, videoData)
            }
        }
    }
}
