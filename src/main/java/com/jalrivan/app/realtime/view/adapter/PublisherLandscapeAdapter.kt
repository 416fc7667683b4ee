/*
 * Shows room participants as video tiles in a RecyclerView, sizing each tile from the participant
 * count and the list's measured size. Each bind launches coroutines in the holder's own scope that
 * follow speaking state, role text, and the chosen video publication's visibility, mute state and
 * track. Recycling cancels that scope and detaches the renderer. The recyclerView field is set on
 * attachment, and binding and resizing read it, so the adapter must be attached before either
 * runs.
 */
package com.jalrivan.app.realtime.view.adapter

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.roundtable.AvatarBinder
import app.binding.PublisherItemBinding
import app.binding.ProfileImageBinding
import com.jalrivan.app.R
import app.util5.AppUtils
import util.setVisible
import util.showIfHidden
import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack
import io.livekit.android.util.flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import room.listener.ParticipantListener
import java.util.ArrayList

/**
 * searchQuery is compared with participant identities to decide who gets the options button and
 * which flag the click callback receives.
 */
class PublisherLandscapeAdapter(
    val room: Room,
    private val participants: ArrayList<Participant>,
    val layoutModeManager: ParticipantListener,
    val searchQuery: String?,
    private val showLogo: Boolean?,
    val canModerate: Boolean?,
    private val canManage: Boolean?,
    val onParticipantClick: ((Participant, Boolean) -> Unit)?,
    private val onSelectionChanged: ((Boolean) -> Unit)?
) : RecyclerView.Adapter<PublisherLandscapeAdapter.PublisherLandscapeViewHolder>() {

    /**
     * This is assigned in onAttachedToRecyclerView, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView

    fun setItemHeight(height: Int?) = updateItemHeights(height)

    /**
     * Only rows currently attached as children are resized, and the others take the size on their
     * next bind. A null height falls back to the list's measured height. An empty participant list
     * skips the loop entirely.
     */
    fun updateItemHeights(height: Int?) {
        val height_int = height ?: recyclerView.measuredHeight
        if (participants.isNotEmpty()) {
            for (i in 0 until recyclerView.childCount) {
                val holder =
                    recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) as PublisherLandscapeViewHolder?
                holder?.adjustItemSize(height_int)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onBindViewHolder(holder: PublisherLandscapeViewHolder, position: Int) {
        val participant = participants[position]

        // The scope is created once per holder and reused across binds until onViewRecycled
        // cancels it and sets it to null.
        if (holder.scope == null) {
            holder.scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        }
        holder.itemView.setOnClickListener { onSelectionChanged?.invoke(true) }

        AvatarBinder.bindAvatar(
            participant.identity.orEmpty(),
            AppUtils.getDisplayName(participant),
            ProfileImageBinding.bind(holder.publisherBinding.profileView.root),
            false
        )
        holder.publisherBinding.nameText.text = participant.identity
        holder.publisherBinding.nameText.text = holder.itemView.context.getString(
            R.string.at_username_role,
            participant.identity,
            AppUtils.getRole(participant)
        )

        // Moderators get the options for everyone but themselves
        val moderatePermission = canModerate == true || canManage == true
        // For example, with canModerate true and searchQuery "alice", identity "Alice" gives false
        // (a case-insensitive match) and "bob" gives true. A null identity yields null, which is
        // not == false, so the result is false.
        var isActionAllowed = if (moderatePermission) {
            participant.identity?.equals(searchQuery, ignoreCase = true) == false
        } else {
            false
        }
        // A wildcard participant whose identity equals searchQuery exactly (case-sensitive here)
        // is allowed even without moderation rights.
        if (!isActionAllowed) isActionAllowed =
            AppUtils.isWildcard(participant) && participant.identity == searchQuery

        if (isActionAllowed) {
            holder.publisherBinding.optionsButton.apply {
                showIfHidden()
                setOnClickListener {
                    // The menu listener is reassigned on each button tap, so it refers to the
                    // participant bound last. Every menu item triggers the same callback, whose
                    // flag tells whether the identity equals searchQuery.
                    holder.optionsMenu.setOnMenuItemClickListener {
                        onParticipantClick?.invoke(participant, participant.identity == searchQuery)
                        true
                    }
                    holder.optionsMenu.show()
                }
            }
        } else {
            holder.publisherBinding.optionsButton.apply {
                setVisible(false)
                setOnClickListener(null)
            }
        }

        // Speaking state is mirrored into the item's activated state for as long as the scope
        // lives.
        holder.scope?.launch {
            participant::isSpeaking.flow.collect { isSpeaking ->
                holder.itemView.isActivated = isSpeaking
            }
        }

        holder.scope?.launch {
            participant::metadata.flow.collectLatest {
                holder.publisherBinding.nameText.text = holder.itemView.context.getString(
                    R.string.at_username_role,
                    participant.identity,
                    AppUtils.getRole(participant)
                )
            }
        }

        // Screen share first (remote tiles only; the sharer takes the room's screen-share slot), then
        // camera, then any other video track
        val videoTrackPubFlow = ParticipantTrackFlow(participant::videoTracks.flow, participant)
            .transform(ParticipantTrackSelectLambda(false, holder))

        // The renderer is hidden whenever no publication is chosen.
        holder.scope?.launch {
            videoTrackPubFlow.collectLatest { trackPublication ->
                holder.publisherBinding.renderer.setVisible(trackPublication != null)
            }
        }
        // The avatar shows when no publication is chosen (treated as muted) or the chosen one is
        // muted. flatMapLatest drops the old publication's mute flow when the choice changes.
        holder.scope?.launch {
            videoTrackPubFlow
                .flatMapLatest { trackPublication ->
                    trackPublication?.let { it::muted.flow } ?: flowOf(true)
                }
                .collectLatest { isMuted ->
                    holder.publisherBinding.profileView.root.setVisible(isMuted)
                }
        }

        // The chosen publication's video track is attached to the renderer as it changes.
        holder.scope?.launch(Dispatchers.Main) {
            videoTrackPubFlow
                .flatMapLatest { trackPublication ->
                    trackPublication?.let { it::track.flow } ?: flowOf(null)
                }
                .collectLatest { track ->
                    val videosTrack = track as? VideoTrack
                    // The renderer is swapped only on change. It is removed from the previous
                    // track before being added to the new one, so two tracks never feed it. A null
                    // or non-video track leaves it detached.
                    if (holder.videoTrack != videosTrack) {
                        holder.videoTrack?.removeRenderer(holder.publisherBinding.renderer)
                        holder.videoTrack = videosTrack
                        videosTrack?.addRenderer(holder.publisherBinding.renderer)
                    }
                }
        }

        // The tile is sized from the list's current measured height on every bind.
        holder.adjustItemSize(recyclerView.measuredHeight)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PublisherLandscapeViewHolder {
        return PublisherLandscapeViewHolder(
            PublisherItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent
            )
        )
    }

    override fun onViewRecycled(holder: PublisherLandscapeViewHolder) {
        try {
            // Cancelling the scope stops every collector launched in onBindViewHolder for this
            // holder, so old flows cannot touch the row after it is rebound.
            holder.scope?.cancel()
            holder.scope = null

            // The renderer is detached and the menu dismissed so that nothing from the previous
            // participant stays on the holder.
            holder.videoTrack?.removeRenderer(holder.publisherBinding.renderer)
            holder.videoTrack = null
            holder.optionsMenu.dismiss()

            holder.adjustItemSize(recyclerView.measuredHeight)
        } catch (e: Exception) {
            // Cleanup is best effort
        }
        super.onViewRecycled(holder)
    }

    override fun getItemCount(): Int = participants.size

    inner class PublisherLandscapeViewHolder(val publisherBinding: PublisherItemBinding) :
        RecyclerView.ViewHolder(publisherBinding.root) {

        /** The adapter this row belongs to. */
        val adapter: PublisherLandscapeAdapter get() = this@PublisherLandscapeAdapter

        /**
         * This is the track currently feeding this holder's renderer. It is kept so the renderer
         * can be detached from it on change or recycle.
         */
        var videoTrack: VideoTrack? = null
        var scope: CoroutineScope? = null

        /**
         * The menu is built on first access, anchored to the options button with the publisher
         * menu inflated, and reused across binds.
         */
        val optionsMenu by lazy {
            PopupMenu(
                ContextThemeWrapper(itemView.context, R.style.rtPopupMenuStyle),
                publisherBinding.optionsButton
            )
                .apply { inflate(R.menu.options_publisher) }
        }

        init {
            // The renderer is initialised with the room once per holder, when the holder is
            // created.
            room.initVideoRenderer(publisherBinding.renderer)
        }

        fun adjustItemSize(height: Int) {
            with(itemView) {
                val containerWidth = this@PublisherLandscapeAdapter.recyclerView.measuredWidth
                // Columns by participant count: 1 gives 1, 2 gives 2, 4 gives 2, and any other
                // count (0, 3, 5, 6…) gives 3.
                val itemsPerRow = when {
                    participants.size == 1 -> 1 // 1 item fills the width
                    participants.size == 2 -> 2 // 2 items split into 2 columns
                    participants.size == 4 -> 2 // 4 items split into 2x2 grid
                    participants.size > 3 -> 3 // More than 3 items max 3 columns
                    else -> 3 // Default
                }
                val marginHorizontalInDp = 4f
                val totalHorizontalMarginInDp = marginHorizontalInDp * 2

                // For example, with a width of 1200 px, 4 participants and density 2, the width is
                // 1200/2 − 8×2 = 600 − 16 = 584 px.
                layoutParams.width = containerWidth / itemsPerRow -
                        (totalHorizontalMarginInDp * resources.displayMetrics.density).toInt()

                // More than 3 participants use two rows, and any other count uses one.
                val rows = when {
                    participants.size == 1 -> 1
                    participants.size == 2 -> 1
                    participants.size > 3 -> 2
                    else -> 1
                }

                val marginVerticalInDp = 2f
                val totalVerticalMarginInDp = marginVerticalInDp * 2

                // For example, with a height of 800 px, 5 participants and density 2, the height
                // is 800/2 − 4×2 = 400 − 8 = 392 px.
                layoutParams.height = height / rows -
                        (totalVerticalMarginInDp * resources.displayMetrics.density).toInt()
                requestLayout()

                // The logo space appears only on the tile at absolute adapter position 0, and only
                // when showLogo is true.
                publisherBinding.logoSpace.setVisible(absoluteAdapterPosition == 0 && showLogo == true)
            }
        }
    }
}
