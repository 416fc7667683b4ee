/*
 * Shows each RTListing.RTListingResponse as a row with a title, an optional see-all label and a
 * horizontal inner list backed by a RoundTableAdapter. Each bind builds a new inner adapter and
 * keeps it in the holder's innerAdapter. It then chooses the card width from the listing's
 * category and title, fills the inner items, and appends the same cards to cardItems. Detaching a
 * row clears cardItems and unsets the list's adapter. Attaching puts the adapter from innerAdapter
 * back and rebuilds cardItems from its items, so innerAdapter must outlive the detach.
 */
package com.jalrivan.app.allhomevideos.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.SaveSkipToolbarBinding
import app.category.RTListing
import app.category.RoundTableData
import androidx.viewbinding.ViewBindings
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.allhomevideos.enums.AllRTItemClickEnums

class TypeRtAdapter(
    val headerClickListener: (String, Boolean, String) -> Unit,
    private val itemClickListener: (AllRTItemClickEnums, RoundTableData) -> Unit
) :
    RecyclerView.Adapter<TypeRtAdapter.RtViewHolder>() {

    inner class RtViewHolder(val binding: SaveSkipToolbarBinding) :
        RecyclerView.ViewHolder(binding.constraintRoot) {

        /**
         * Mirrors the inner list's cards so the scroll listener can index them by position. Bind
         * appends to it without clearing first, so only a detach and re-attach reset it.
         */
        val cardItems by lazy { ArrayList<RoundTableData>() }

        /** The adapter this row belongs to. */
        val outer: TypeRtAdapter get() = this@TypeRtAdapter

        /**
         * Set on every bind and kept through detach, because onViewAttachedToWindow takes the
         * adapter from here to put back on the list.
         */
        var innerAdapter: RoundTableAdapter? = null

        /**
         * A new layout manager is built on every call, so each bind gets its own. A factor of 0.5
         * sets every card to (width * 0.5) truncated.
         */
        fun getLayoutManager(columnFactor: Double): LinearLayoutManager {
            return object :
                LinearLayoutManager(binding.constraintRoot.context, LinearLayoutManager.HORIZONTAL, false) {
                override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
                    lp.width = (width * columnFactor).toInt()
                    return true
                }
            }
        }

        init {
            // Autoplay listener for the inner list; it is created but never attached
            object :
                RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // Runs only when scrolling has stopped and a bind has set the inner adapter.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && innerAdapter != null) {
                        val layoutManager =
                            (binding.ivLogo as RecyclerView).layoutManager as? LinearLayoutManager
                        val firstVisibleItemPosition =
                            layoutManager?.findFirstVisibleItemPosition()
                        // A previously selected card, -1 meaning none, that is no longer the first
                        // visible one has its player paused and its player view hidden.
                        if (innerAdapter?.selectedPosition != -1 && innerAdapter?.selectedPosition != firstVisibleItemPosition) {
                            val previousHolder =
                                (binding.ivLogo as RecyclerView).findViewHolderForAdapterPosition(innerAdapter!!.selectedPosition) as? RoundTableAdapter.RoundTableViewHolder
                            previousHolder?.apply {
                                player.pause()
                                (itemBinding.playerView as PlayerView).visibility =
                                    View.GONE
                            }
                        }
                        if (firstVisibleItemPosition != null) {
                            if (firstVisibleItemPosition >= 0) {
                                val holder =
                                    (binding.ivLogo as RecyclerView).findViewHolderForAdapterPosition(
                                        firstVisibleItemPosition
                                    ) as? RoundTableAdapter.RoundTableViewHolder
                                holder?.apply {
                                    val itemObject =
                                        cardItems[firstVisibleItemPosition] as RoundTableData
                                    // Cards whose rType is in streamingTypes are left as they are
                                    // and get no preview.
                                    if (!streamingTypes.contains(itemObject.rType)) {
                                        innerAdapter?.selectedPosition = layoutPosition
                                        when {
                                            // A player already stored under this card's id is
                                            // resumed rather than rebuilt.
                                            playersMap.containsKey(itemObject.id) -> {
                                                val player = playersMap[itemObject.id]
                                                player?.play()
                                            }
                                            else -> {
                                                // Otherwise an HLS source is built from the card's
                                                // mediaRecording. It plays muted on the holder's
                                                // player, which is shown in the card's player view
                                                // and stored under the card's id.
                                                val mediaItem = MediaItem.Builder()
                                                    .apply { setUri(itemObject.mediaRecording) }
                                                    .build()

                                                val videoObject =
                                                    HlsMediaSource.Factory(DefaultDataSource.Factory(itemView.context))
                                                        .createMediaSource(mediaItem)

                                                val player: ExoPlayer =
                                                    this.player.apply {
                                                        setMediaSource(videoObject)
                                                        volume = 0F
                                                        playWhenReady = true
                                                        prepare()
                                                    }
                                                (itemBinding.playerView as PlayerView).player =
                                                    player
                                                playersMap[itemObject.id] = this.player
                                                (itemBinding.playerView as PlayerView).visibility = View.VISIBLE

                                            }
                                        }
                                        mainHandler.post(releaser)
                                    }
                                }
                                // This overwrites the layoutPosition stored above, so the
                                // selection always ends up as the first visible index.
                                innerAdapter?.selectedPosition = firstVisibleItemPosition
                            }
                        }
                        ToastUtils.showToast(
                            itemView.context,
                            "onScrolled: $firstVisibleItemPosition",
                            false
                        )
                    }
                    ToastUtils.showToast(
                        itemView.context,
                        "onScrolled: body",
                        false
                    )
                }
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    ToastUtils.showToast(
                        itemView.context,
                        "scroll $dx and $dy",
                        false
                    )
                }
            }
        }
    }

    val items = arrayListOf<Any>()
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RtViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_rt_type_list, parent, false)
        // Looks up the row's child views and fails on the first one that is missing
        var missingId = R.id.header_flow
        val headerFlow = ViewBindings.findChildViewById<Flow>(rootView, R.id.header_flow)
        if (headerFlow != null) {
            missingId = R.id.items
            val itemsView = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.items)
            if (itemsView != null) {
                missingId = R.id.see_all
                val seeAll = ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.see_all)
                if (seeAll != null) {
                    missingId = R.id.title
                    val title = ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.title)
                    if (title != null) {
                        // Reached only when all four child views exist. Any earlier null leaves
                        // missingId naming the view to report in the exception.
                        val binding = SaveSkipToolbarBinding(rootView as ConstraintLayout, headerFlow, itemsView, seeAll, title, 1)
                        return RtViewHolder(binding)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RtViewHolder, position: Int) {
        // Entries that are not RTListingResponse are left unbound.
        val response = items[position] as? RTListing.RTListingResponse
        response?.apply {
            val dataResponse = items[holder.absoluteAdapterPosition] as RTListing
            (holder.binding.tvEditUploadLogo as MaterialTextView).text = dataResponse.title

            // The see-all label is shown only for listings that have a category.
            if (dataResponse.category.isEmpty()) {
                (holder.binding.ivRemove as MaterialTextView).visibility = View.GONE
            } else {
                (holder.binding.ivRemove as MaterialTextView).visibility = View.VISIBLE
            }

            // A header tap on a card reports the card's topic, whether that topic is non-empty,
            // and the card's name.
            val adapter = RoundTableAdapter(dataResponse.title, { item ->
                headerClickListener(item.topic, item.topic.isNotEmpty(), item.name)
            }, itemClickListener)
            holder.innerAdapter = adapter
            (holder.binding.ivLogo as RecyclerView).also {
                it.adapter = adapter
                // Card width by listing: "continue-watching" in any case gets 0.5. An empty
                // category gets 0.7 if the title is "Trending" and 0.4 otherwise. Every other
                // category gets 0.6. For example, on a 1000 px list an empty-category,
                // non-trending row has 400 px cards.
                if (dataResponse.category.equals("continue-watching", ignoreCase = true)) {
                    it.layoutManager = holder.getLayoutManager(0.5)
                } else if (dataResponse.category.isEmpty()) {
                    if (dataResponse.title.equals("Trending", ignoreCase = true))
                    it.layoutManager = holder.getLayoutManager(0.7)
                    else {
                        it.layoutManager = holder.getLayoutManager(0.4)
                    }
                } else it.layoutManager = holder.getLayoutManager(0.6)
            }

            // Replaces the inner items with this listing's data. Only the last index is announced;
            // for 5 cards that is notifyItemInserted(4).
            holder.innerAdapter?.let { inner ->
                inner.items.run {
                    if (isNotEmpty()) clear()
                    addAll(data)
                }
                inner.notifyItemInserted(inner.items.size - 1)
            }
            holder.cardItems.addAll(data)
            (holder.binding.ivRemove as MaterialTextView).setOnClickListener {
                // See-all always reports true for the boolean, together with the listing's
                // category and title.
                headerClickListener(dataResponse.category, true, dataResponse.title)
            }
        }
    }

    /**
     * Drops the cached cards and unsets the inner adapter; onViewAttachedToWindow restores both
     * from innerAdapter.
     */
    override fun onViewDetachedFromWindow(holder: RtViewHolder) {
        with(holder) {
            // Clearing cardItems and the adapter here is undone in onViewAttachedToWindow, which
            // reads innerAdapter back.
            super.onViewDetachedFromWindow(this)
            cardItems.clear()
            (binding.ivLogo as RecyclerView).adapter = null
        }
    }

    override fun onViewAttachedToWindow(holder: RtViewHolder) {
        super.onViewAttachedToWindow(holder)
        with(holder) {
            val list = binding.ivLogo as RecyclerView
            innerAdapter?.let { inner ->
                if (list.adapter == null) {
                    list.adapter = inner
                    cardItems.clear()
                    cardItems.addAll(inner.items.filterIsInstance<RoundTableData>())
                }
            }
        }
    }
}
