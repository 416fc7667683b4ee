/*
 * Binds broadcast posts into paged cards, each from an inflated broadcast_message_popup layout.
 * onBindViewHolder first turns a post's urlData images, or else its media files, into a list of
 * media URLs. That list decides between a stack of up to four images and a single preview card;
 * then the author and text are filled in, and the previous/next arrows are set from the item's
 * position in posts. Clicks go back through the constructor callbacks: the card to onItemClick,
 * the close icon to onClose and the arrows to onPageSelected. The expanded flag is read on every
 * bind, so a change shows only after the items are bound again.
 */
package com.jalrivan.app.roundtable

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.model4.BroadcastMessageMediaUrls
import app.model.MediaType
import app.util5.AppUtils
import log.Logger
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.utils.RequestFactory

class BroadcastMessageAdapter(
    activity: FragmentActivity,
    val onItemClick: (Post) -> Unit,
    val onClose: () -> Unit,
    val onPageSelected: (Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The activity is kept only as a Context for the string and drawable lookups done while
     * binding.
     */
    private val context: Context = activity
    /**
     * Backing list in display order; addPost is the path that also notifies the adapter so the
     * cards redraw.
     */
    val posts: ArrayList<Post> = ArrayList()


    /**
     * Every item is rebound, not just the new one, because each card's arrows depend on
     * posts.size. Going from one post to two must also reveal the arrows on the first card.
     */
    fun addPost(post: Post) {
        posts.add(post)
        notifyDataSetChanged()
    }

    /**
     * Chooses between the expanded and shrunk backgrounds, and sets whether the close icon is
     * visible and clickable; a change reaches only items that are bound afterwards.
     */
    var expanded: Boolean = false

    /** Set by the landscape room before it redraws the list; false in the portrait room. */
    var isLandscape: Boolean = false
    override fun getItemCount(): Int {
        return posts.size
    }

    /**
     * Each view touched here is put into a definite state on every branch (shown or gone, enabled
     * or not), because a recycled holder keeps whatever the previous post left on it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates BroadcastMessageViewHolder.
        holder as BroadcastMessageViewHolder
        val data = posts[position]

        // URLs are collected in order, and their count and the first entry's type decide the
        // layout below. Images from urlData take priority; media is consulted only when urlData
        // added none.
        val urls = arrayListOf<BroadcastMessageMediaUrls>()
        try {
            if (data.urlData != null) {
                data.urlData.forEach {
                    if (it != null) {
                        if (it.image != null)
                            urls.add(BroadcastMessageMediaUrls(it.image, "", MediaType.IMAGE))
                    }
                }
            }
            // Each file is classed by its file type text, or by its name when the type is null,
            // with the post's mediaType as a fallback. jpg, jpeg, png or an IMAGE post gives
            // IMAGE; otherwise doc or a DOC post gives DOC; otherwise pdf gives PDF. Files
            // matching none are skipped. Example: a null type with the name a.png gives IMAGE.
            if (data.media != null && urls.isEmpty()) {
                data.media.forEach {
                    Logger.debug("it.fileType >>> ${it.fileType}")
                    // the file name stands in for a missing file type
                    if ((it.fileType ?: it.name).contains("jpg") || (it.fileType ?: it.name).contains("jpeg") || (it.fileType ?: it.name).contains(
                            "png"
                        ) || (data.mediaType == "IMAGE")
                    ) {
                        urls.add(
                            BroadcastMessageMediaUrls(
                                if (it.name!!.startsWith(
                                        "https://"
                                    )
                                ) it.name else "https://node.service.example/post-media/image/${it.name}",
                                it.orignalFilename,
                                MediaType.IMAGE
                            )
                        )
                    } else if ((it.fileType ?: it.name).contains("doc") || (data.mediaType == "DOC")) {
                        // Documents and PDFs are both built on the frame media base URL; only the
                        // MediaType differs.
                        urls.add(
                            BroadcastMessageMediaUrls(
                                if (it.name!!.startsWith(
                                        "https://"
                                    )
                                ) it.name else "https://node.service.example/post-media/frame/${it.name}",
                                it.orignalFilename,
                                MediaType.DOC
                            )
                        )
                    } else if ((it.fileType ?: it.name).contains("pdf") || (data.mediaType == "DOC")) {
                        urls.add(
                            BroadcastMessageMediaUrls(
                                if (it.name!!.startsWith(
                                        "https://"
                                    )
                                ) it.name else "https://node.service.example/post-media/frame/${it.name}",
                                it.orignalFilename,
                                MediaType.PDF
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // An exception stops the collecting and is logged, but any URLs already gathered are
            // still shown.
            Logger.error(e)
        }

        if (urls.isNotEmpty()) {
            val itemPosts = holder.itemView
            // Worked layouts: 4 URLs fill all four frames, and 3 hide the fourth frame. 2 show
            // just the first two frames of the stack. 5 or more hide the fourth frame and show the
            // first three. Exactly one URL switches to the single preview card instead of the
            // stack.
            when (urls.size) {
                4 -> {
                    AppUtils.showIfNotNull(itemPosts.findViewById<FrameLayout>(R.id.image_frame_fourth))
                    holder.loadImage(urls[3].url, itemPosts.findViewById(R.id.image_fourth))
                }

                else -> {
                    AppUtils.goneIfNotNull(itemPosts.findViewById<FrameLayout>(R.id.image_frame_fourth))
                }
            }
            if (urls.size >= 3) {
                AppUtils.showIfNotNull(itemPosts.findViewById<FrameLayout>(R.id.image_frame_third))
                holder.loadImage(urls[2].url, itemPosts.findViewById(R.id.image_third))
            } else {
                AppUtils.goneIfNotNull(itemPosts.findViewById<FrameLayout>(R.id.image_frame_third))
            }
            if (urls.size >= 2) {
                AppUtils.showIfNotNull(itemPosts.findViewById<ConstraintLayout>(R.id.image_stack))
                AppUtils.showIfNotNull(itemPosts.findViewById<FrameLayout>(R.id.image_frame_second))
                holder.loadImage(urls[1].url, itemPosts.findViewById(R.id.image_second))
                AppUtils.showIfNotNull(itemPosts.findViewById<FrameLayout>(R.id.image_frame_first))
                holder.loadImage(urls[0].url, itemPosts.findViewById(R.id.image_first))
                AppUtils.goneIfNotNull(itemPosts.findViewById<CardView>(R.id.cl_doc_preview))
            } else if (urls.isNotEmpty()) {
                // With one URL the stack is hidden and the preview card is shown with its type
                // icon. An IMAGE then hides the icon and the gradient; DOC and PDF set their own
                // icon and keep the gradient over the loaded preview.
                AppUtils.goneIfNotNull(itemPosts.findViewById<ConstraintLayout>(R.id.image_stack))
                AppUtils.goneIfNotNull(itemPosts.findViewById<FrameLayout>(R.id.image_frame_second))
                AppUtils.goneIfNotNull(itemPosts.findViewById<FrameLayout>(R.id.image_frame_first))
                AppUtils.showIfNotNull(itemPosts.findViewById<CardView>(R.id.cl_doc_preview))
                AppUtils.showIfNotNull(itemPosts.findViewById<ImageView>(R.id.iv_doc_icon_preview))

                when (urls[0].type) {
                    MediaType.IMAGE -> {
                        AppUtils.goneIfNotNull(itemPosts.findViewById<ImageView>(R.id.iv_doc_icon_preview))
                        holder.loadImage(urls[0].url, itemPosts.findViewById(R.id.iv_doc_preview))
                        AppUtils.goneIfNotNull(itemPosts.findViewById<View>(R.id.viewBgGradient))
                    }

                    MediaType.DOC -> {
                        itemPosts.findViewById<ImageView>(R.id.iv_doc_icon_preview)
                            .setImageResource(R.drawable.doc_preview)
                        holder.loadImage(urls[0].url, itemPosts.findViewById(R.id.iv_doc_preview))
                        AppUtils.showIfNotNull(itemPosts.findViewById<View>(R.id.viewBgGradient))
                    }

                    MediaType.PDF -> {
                        itemPosts.findViewById<ImageView>(R.id.iv_doc_icon_preview)
                            .setImageResource(R.drawable.pdf_preview)
                        holder.loadImage(urls[0].url, itemPosts.findViewById(R.id.iv_doc_preview))
                        AppUtils.showIfNotNull(itemPosts.findViewById<View>(R.id.viewBgGradient))
                    }
                }
            } else if (urls.isEmpty()) {
                AppUtils.goneIfNotNull(itemPosts.findViewById<CardView>(R.id.cl_doc_preview))
                AppUtils.goneIfNotNull(itemPosts.findViewById<ConstraintLayout>(R.id.image_stack))
                AppUtils.goneIfNotNull(itemPosts.findViewById<View>(R.id.viewBgGradient))
            }
        } else {
            // With no media, the preview card and the image stack are hidden here.
            AppUtils.goneIfNotNull(holder.itemView.findViewById<CardView>(R.id.cl_doc_preview))
            AppUtils.goneIfNotNull(holder.itemView.findViewById<ConstraintLayout>(R.id.image_stack))
            AppUtils.goneIfNotNull(holder.itemView.findViewById<View>(R.id.viewBgGradient))
        }

        //load profile picture
        val profileUrl =
            "https://useronboarding.service.example/user/profile-photo/${data.username}/medium"
        // The profile photo is fetched by the post's username at medium size, whatever media the
        // post has.
        holder.loadImage(profileUrl, holder.itemView.findViewById(R.id.iv_profile_picture))
        // user name
        holder.itemView.findViewById<TextView>(R.id.tvUserName).text =
            context.getString(R.string.username_at, data.username)
        // user description
        val description = data.text
        // Empty text hides the description view rather than leaving a blank gap in the card.
        if (description.isNotEmpty()) {
            AppUtils.showIfNotNull(holder.itemView.findViewById<TextView>(R.id.tvDescription))
            holder.itemView.findViewById<TextView>(R.id.tvDescription).text = data.text
        } else {
            AppUtils.goneIfNotNull(holder.itemView.findViewById<TextView>(R.id.tvDescription))
        }

        if (expanded) {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_broadcast_message_item).background =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.broadcast_message_expand_bg
                )
            AppUtils.showIfNotNull(holder.itemView.findViewById<ImageView>(R.id.iv_close))
            holder.itemView.findViewById<ImageView>(R.id.iv_close).isClickable = true
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_broadcast_message_item).background =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.broadcast_message_shrink_bg
                )
            AppUtils.goneIfNotNull(holder.itemView.findViewById<ImageView>(R.id.iv_close))
            holder.itemView.findViewById<ImageView>(R.id.iv_close).isClickable = false
        }

        // With fewer than two posts both arrows are hidden. With 3 posts: position 0 disables next
        // and greys its icon, position 2 disables prev, and position 1 enables both. The zero
        // check comes first; it cannot clash with the last-item check, since this branch needs at
        // least two posts.
        val currentPosition = holder.absoluteAdapterPosition
        if (posts.size < 2) {
            AppUtils.goneIfNotNull(holder.itemView.findViewById<ImageView>(R.id.iv_prev))
            AppUtils.goneIfNotNull(holder.itemView.findViewById<ImageView>(R.id.iv_next))
        } else {
            AppUtils.showIfNotNull(holder.itemView.findViewById<ImageView>(R.id.iv_prev))
            AppUtils.showIfNotNull(holder.itemView.findViewById<ImageView>(R.id.iv_next))
            when {
                currentPosition == 0 -> {
                    holder.itemView.findViewById<ImageView>(R.id.iv_prev).isEnabled = true
                    holder.itemView.findViewById<ImageView>(R.id.iv_next).isEnabled = false
                    holder.itemView.findViewById<ImageView>(R.id.iv_next)
                        .setImageResource(R.drawable.ic_disabled_icon_ios_arrow_right_circle)
                    holder.itemView.findViewById<ImageView>(R.id.iv_prev)
                        .setImageResource((R.drawable.ic_icon_ios_arrow_left_circle))
                }

                currentPosition == posts.size - 1 -> {
                    holder.itemView.findViewById<ImageView>(R.id.iv_prev).isEnabled = false
                    holder.itemView.findViewById<ImageView>(R.id.iv_next).isEnabled = true
                    holder.itemView.findViewById<ImageView>(R.id.iv_prev)
                        .setImageResource(R.drawable.ic_disabled_icon_ios_arrow_left_circle)
                    holder.itemView.findViewById<ImageView>(R.id.iv_next)
                        .setImageResource((R.drawable.ic_icon_ios_arrow_right_circle))
                }

                else -> {
                    holder.itemView.findViewById<ImageView>(R.id.iv_prev).isEnabled = true
                    holder.itemView.findViewById<ImageView>(R.id.iv_next).isEnabled = true
                    holder.itemView.findViewById<ImageView>(R.id.iv_prev)
                        .setImageResource((R.drawable.ic_icon_ios_arrow_left_circle))
                    holder.itemView.findViewById<ImageView>(R.id.iv_next)
                        .setImageResource((R.drawable.ic_icon_ios_arrow_right_circle))
                }
            }
        }


        // The position is read when the arrow is clicked, not captured at bind time, so it
        // reflects where the item sits at that moment.
        holder.itemView.findViewById<ImageView>(R.id.iv_next).setOnClickListener {
            onPageSelected(holder.absoluteAdapterPosition - 1)
        }

        holder.itemView.findViewById<ImageView>(R.id.iv_prev)
            .setOnClickListener { onPageSelected(holder.absoluteAdapterPosition + 1) }
        holder.itemView.findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener { onClose() }
        // The card click hands back the Post captured at bind time.
        holder.itemView.setOnClickListener { onItemClick(data) }
    }

    /**
     * attachToRoot is false because the RecyclerView attaches item views itself. The parent is
     * still passed so the layout's own layout params are applied.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.broadcast_message_popup, parent, false)
        return BroadcastMessageViewHolder(view)
    }

    inner class BroadcastMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Requests go through RequestFactory.createRequest rather than the raw string. Images are
         * center-cropped and never kept in the memory cache. They are stored on disk in both
         * source and transformed form, so repeat loads can come from the disk cache.
         */
        fun loadImage(url: String, imageView: ImageView) {
            val requestBuilder = Glide.with(imageView.context).load(RequestFactory.createRequest(url))

            requestBuilder
                .transition(
                    DrawableTransitionOptions.withCrossFade(
                        DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true)
                            .build()
                    )
                )
                .skipMemoryCache(true)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView)
        }
    }
}
