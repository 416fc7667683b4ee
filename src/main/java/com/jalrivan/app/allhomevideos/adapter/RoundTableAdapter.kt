/*
 * Shows round-table entries as cards in a RecyclerView and sends taps back through two callbacks:
 * one for the card and one for the MORE action. The category given at construction changes how
 * rows are bound. "Live" forces every item to the live status, and "Trending" switches the adapter
 * into a mode that adds a numbered sequence image and uses landscape cards. Glide loads thumbnails
 * and sequence images, while each view holder lazily keeps ExoPlayer instances that are released
 * when its row detaches. Callers fill items directly.
 */
package com.jalrivan.app.allhomevideos.adapter

import com.jalrivan.app.allhomevideos.enums.AllRTItemClickEnums
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.android.exoplayer2.ExoPlayer
import com.jalrivan.app.R
import databinding.DataBindingItemRoundtableDataBinding
import extensions.gone
import extensions.show
import app.category.RoundTableData

/**
 * Codes compared with item.rtStatus when binding; a status outside these three leaves the label as
 * the recycled row last had it.
 */
private const val RT_STATUS_UPCOMING = 0
private const val RT_STATUS_LIVE = 1
private const val RT_STATUS_ENDED = 2

class RoundTableAdapter(
    val category: String,
    val onCategoryClick: (RoundTableData) -> Unit,
    val roundTableActionListener: (AllRTItemClickEnums, RoundTableData) -> Unit
) : RecyclerView.Adapter<RoundTableAdapter.RoundTableViewHolder>() {
    var hasLive: Boolean = false
    /**
     * Once a bind sets this, it stays true, so every later row uses the trending layout and ratio.
     */
    var isTrending: Boolean = false
    /**
     * Backing list for getItemCount and onBindViewHolder; the adapter never notifies itself, so
     * callers that change it must notify.
     */
    val items = ArrayList<RoundTableData>()
    var selectedPosition: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoundTableViewHolder {
        return RoundTableViewHolder(
            DataBindingItemRoundtableDataBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RoundTableViewHolder, position: Int) {
        items[position].let { item ->
            if (category == "Live") {
                item.rtStatus = RT_STATUS_LIVE
                hasLive = true
            }
            if (category == "Trending") {
                isTrending = true
            }

            with(holder.itemBinding) {
                ccParent.clipToOutline = true

                // Falls back to the topic when the name is empty, e.g. name "" and topic "Budget"
                // shows "Budget".
                val text = item.name.ifEmpty { item.topic }
                title.text = text

                // A blank url shows the title text in place of an image, so rows never wait on an
                // empty Glide load.
                if(item.thumbnailUrl.isBlank()) {
                    thumbnailTitle.show()
                    thumbnail.gone()
                    thumbnailTitle.text = title.text
                } else {
                    thumbnailTitle.gone()
                    thumbnail.show()
                    loadThumbnail(
                        holder.itemView.context,
                        item.thumbnailUrl,
                        holder.itemBinding.thumbnail
                    )
                }

                if (item.topics.isNotEmpty()) {
                    details.show()
                    // Joins topics with a bullet; the empty accumulator takes the first topic
                    // bare, so ["A","B","C"] gives "A • B • C".
                    details.text = item.topics.fold("") { acc, s ->
                        if (acc.isEmpty()) s else "$acc \u2022 $s"
                    }
                } else {
                    details.gone()
                }

                // Items without an id get no MORE button, so that callback only ever receives
                // items with an id.
                if ("" == item.id) {
                    more.visibility = View.GONE
                } else {
                    more.visibility = View.VISIBLE
                }

                if (isTrending == true) {
                    sequence.visibility = View.VISIBLE
                    // Sequence numbers are 1-based, so adapter position 0 loads the image ending
                    // "1.svg" and position 4 the one ending "5.svg".
                    val url = "${holder.thumbnailUrlPrefix}${holder.absoluteAdapterPosition+1}.svg"
                    loadThumbnail(
                        holder.itemView.context,
                        url,
                        holder.itemBinding.sequence
                    )
                    // Sets a left margin of minus 30 pixels on the card; reassigning layoutParams
                    // makes the change take effect.
                    val layout = ccParent.layoutParams as ConstraintLayout.LayoutParams

                    layout.leftMargin = -30

                    ccParent.layoutParams = layout
                }

                when (item.rtStatus) {
                    RT_STATUS_LIVE -> {
                        // A recycled row may still carry the upcoming text and colour.
                        live.text = holder.itemView.context.getString(R.string.ember_live)
                        live.setTextColor(
                            ContextCompat.getColor(holder.itemView.context, R.color.red)
                        )
                        live.visibility = View.VISIBLE
                    }

                    RT_STATUS_UPCOMING -> {
                        live.text = holder.itemView.context.getString(R.string.upcoming)
                        // Only the upcoming branch clears the label's compound drawables.
                        live.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        live.setTextColor(
                            ContextCompat.getColor(holder.itemView.context, R.color.green)
                        )
                        live.visibility = View.VISIBLE
                    }

                    RT_STATUS_ENDED -> {
                        live.visibility = View.GONE
                    }
                }

                // A square card only for items with a topic outside trending mode; the "H," prefix
                // makes the height follow the width, so a 320 px wide card is 180 px tall at 16:9.
                if (item.topic.isNotEmpty() && isTrending == false) {
                    holder.applyRatio("H,1:1") // 1:1 for square
                } else {
                    holder.applyRatio("H,16:9") // 16:9 for landscape
                }

                root.setOnClickListener {
                    onCategoryClick.invoke(item)
                }

                // Forwards to the root view's click, so tapping the audio view triggers the same
                // onCategoryClick as the card.
                audio.setOnClickListener {
                    holder.itemView.performClick()
                }

                more.setOnClickListener {

                    roundTableActionListener(AllRTItemClickEnums.MORE, item)

                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Releases every player this holder has put in playersMap once its row leaves the window.
     */
    override fun onViewDetachedFromWindow(holder: RoundTableViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.playersMap.values.forEach { player ->
            player.release()
        }
    }

    /**
     * Glide ties the request to the context's lifecycle; CenterCrop fills the view, cropping
     * whichever side overflows.
     */
    private fun loadThumbnail(context: Context, url: String, iconView: AppCompatImageView) {
        Glide.with(context)
            .load(url)
            .transform(CenterCrop())
            .into(iconView)
    }

    inner class RoundTableViewHolder(val itemBinding: DataBindingItemRoundtableDataBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        val player by lazy {
            ExoPlayer.Builder(itemView.context)
                .build()
        }
        /**
         * Players keyed by a string, created on first access; both the detach callback and
         * releaser release all of them.
         */
        val playersMap by lazy { HashMap<String, ExoPlayer>() }
        val streamingTypes by lazy { setOf("VIDEO_STREAMING", "AUDIO_STREAMING") }

        val mainHandler by lazy { Handler(Looper.getMainLooper()) }
        /**
         * Releases the same players as onViewDetachedFromWindow, but only when something runs this
         * Runnable.
         */
        val releaser by lazy {
            Runnable {
                playersMap.values.forEach { player -> player.release() }
            }
        }
        val thumbnailUrlPrefix by lazy { "https://media-cdn.example/rt-listing/rt-page/trending/trending_" }

        /**
         * Copies footerLayout's current constraints, changes only ccParent's dimension ratio and
         * writes them back, leaving other constraints as they were.
         */
        fun applyRatio(ratio: String) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(itemBinding.footerLayout)
            constraintSet.setDimensionRatio(R.id.ccParent, ratio)
            constraintSet.applyTo(itemBinding.footerLayout)
        }
    }
}
