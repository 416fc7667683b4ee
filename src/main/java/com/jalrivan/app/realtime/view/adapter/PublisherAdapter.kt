/*
 * Binds each participant in a live room to a grid tile that shows avatar, name and role, an
 * options menu, a speaking highlight, and either video or the avatar when no unmuted video is
 * available. Each bound tile gets its own main-thread coroutine scope. The flows collected there
 * keep the tile in sync until onViewRecycled cancels that scope and detaches the renderer. Tile
 * size comes from the RecyclerView's measured size, split into a column and row grid picked by
 * participant count. The RecyclerView reference is stored in onAttachedToRecyclerView, so binding
 * and resizing rely on attachment happening first.
 */
package com.jalrivan.app.realtime.view.adapter

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.roundtable.AvatarBinder
import app.binding.PublisherItemBinding
import app.binding.ProfileImageBinding
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.view.fragment.OptionsListenerFunction
import com.jalrivan.app.roundtable.view.fragment.RoomFragment
import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import room.listener.ParticipantListener
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.util.flow
import app.util5.AppUtils

class PublisherAdapter(
    val room: Room,
    val participants: ArrayList<Participant>,
    layoutModeManager: RoomFragment,
    val localIdentity: String,
    val canManageParticipants: Boolean?,
    private val canModerate: Boolean?,
    private val showLogo: Boolean?,
    val onParticipantMuteChange: OptionsListenerFunction,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * With two participants this picks the stacked form, one column and two rows, instead of two
     * columns and one row.
     */
    var compactLayout: Boolean = false

    /** Set by the room while the wildcard panel takes space: the tiles then use the compact grid. */
    var hasWildcardView: Boolean
        get() = compactLayout
        set(value) { compactLayout = value }

    /** Switches the two-participant grid to the compact (stacked) form when [compact] and redraws the tiles. */
    fun onSelectionChanged(compact: Boolean) {
        compactLayout = compact
        // A full data-set change rebinds every visible tile, and each bind recomputes its size
        // from compactLayout.
        notifyDataSetChanged()
    }

    /**
     * Set only in onAttachedToRecyclerView; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView

    private val layoutModeManager: ParticipantListener = layoutModeManager

    /**
     * Resizes only the tiles currently laid out as children, using rootWidth as the height source.
     * Off-screen tiles pick up their size when next bound.
     */
    fun resizeItems(rootWidth: Int?) {
        val rootWidth = rootWidth ?: recyclerView.measuredHeight // Use the RecyclerView's measured height if rootWidth is null

        if (participants.isNotEmpty()) {
            // Children without a holder yield null and are skipped by the safe call.
            for (index in 0 until recyclerView.childCount) {
                val currentViewHolder =
                    recyclerView.getChildViewHolder(recyclerView.getChildAt(index)) as PublisherViewHolder?
                currentViewHolder?.updateLayoutSize(rootWidth)
            }
        }
    }

    // Keeps a reference to the RecyclerView this adapter is attached to
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * A holder keeps its scope across rebinds, and only onViewRecycled cancels and clears it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tile = holder as PublisherViewHolder
        val participant = participants[position]
        if (tile.viewScope == null) {
            tile.viewScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        }

        // A null identity is passed to the avatar as an empty string.
        AvatarBinder.bindAvatar(
            participant.identity.orEmpty(),
            AppUtils.getDisplayName(participant),
            ProfileImageBinding.bind(tile.binding.profileView.root),
            false
        )

        val identity: String? = participant.identity
        tile.binding.nameText.text = identity
        tile.binding.nameText.text = holder.itemView.context.getString(
            R.string.at_username_role,
            participant.identity,
            AppUtils.getRole(participant)
        )

        // True only when canManageParticipants is exactly true; null counts as false.
        val canControl = !(canManageParticipants != true)
        // For example, with canModerate true and a remote participant "user1" while localIdentity
        // is "USER1", the case-insensitive match makes the first clause false, and the second
        // needs a LocalParticipant, so the button is hidden.
        val showOptions = tile.binding.optionsButton
        // Either the participant is someone else and the local participant
        // may manage or moderate, *or* the participant is yourself.
        if ((canControl || canModerate == true) && participant.identity?.equals(localIdentity, true) == false ||
            participant is LocalParticipant && participant.identity == localIdentity
        ) {
            // A null identity never passes the first clause, because null?.equals gives null,
            // not false. That identity check ignores case.
            AppUtils.showIfHidden(showOptions)
            // The menu listener is set on every click, so the most recent bind's participant
            // replaces any earlier listener on the holder's shared menu.
            showOptions.setOnClickListener {
                // The callback's flag is true only for the two remove items, and every item is
                // reported as handled.
                tile.popupMenu.setOnMenuItemClickListener { onParticipantMuteChange(participant, it.itemId == R.id.remove_wildcard || it.itemId == R.id.remove_me_wildcard); true }
                tile.popupMenu.show()
            }
        } else {
            AppUtils.hide(showOptions)
        }

        // The activated state drives the speaking highlight, and collection runs until the tile
        // scope is cancelled.
        tile.viewScope?.launch {
            participant::isSpeaking.flow.collect { isSpeaking -> tile.itemView.isActivated = isSpeaking }
        }

        tile.viewScope?.launch { ParticipantMuteBinder(participant, tile, this@PublisherAdapter).invokeSuspend() }

        // Emits the participant's video track list each time it changes.
        val videoTracksFlow = participant::videoTracks.flow


        // For each change this emits one publication: screen share first, then camera, then the
        // first element of the first listed track pair, or null if there is none. transformLatest
        // drops a pending pick when a newer value arrives.
        val videoTrackPubFlow =
            ParticipantTrackFlow(videoTracksFlow, participant)
                .transformLatest { (publisher, videoTracks) ->
                    emit(
                        publisher.getTrackPublication(Track.Source.SCREEN_SHARE)
                            ?: publisher.getTrackPublication(Track.Source.CAMERA)
                            ?: videoTracks.firstOrNull()?.first
                    )
                }

        tile.viewScope?.launch {
            with(VideoTrackBinder(videoTrackPubFlow, participant, this@PublisherAdapter, tile)) { invokeSuspend() }
        }

        tile.viewScope?.launch {
            // flatMapLatest switches to the muted flow of the newest publication, and a null
            // publication becomes a single null.
            val videoTrackMuteSwitchFlow =
                videoTrackPubFlow.flatMapLatest { videoTrack ->
                    if (videoTrack == null) {
                        flowOf(null)
                    } else {
                        videoTrack::muted.flow
                    }
                }

            // Only an explicit false shows the renderer. Null (no publication) and true both show
            // the avatar, and INVISIBLE keeps the renderer's space in the layout.
            videoTrackMuteSwitchFlow.collectLatest { muted ->
                if (muted == false) {
                    // unmuted
                    tile.binding.renderer.visibility = View.VISIBLE
                    AppUtils.hide(tile.binding.profileView.root)
                } else {
                    // muted
                    tile.binding.renderer.visibility = View.INVISIBLE
                    AppUtils.showIfHidden(tile.binding.profileView.root)
                }
            }
        }

        // Attach the camera track to the renderer
        participant.getTrackPublication(
            Track.Source.CAMERA
        )?.track?.also {
            // Only the camera publication's track is attached here, inside the tile scope on the
            // main thread.
            if (it is VideoTrack) {
                tile.viewScope?.launch(Dispatchers.Main) {
                    // Binding again with the same track returns early, so this path does not add
                    // the renderer twice for one track.
                    if (tile.videoTrack == it) {
                        return@launch
                    }

                    // The previous track stops drawing into the shared renderer before the new one
                    // is added.
                    val oldVideoTrack = tile.videoTrack
                    if (oldVideoTrack != null) {
                        oldVideoTrack.removeRenderer(tile.binding.renderer)
                    }

                    tile.videoTrack = it
                    it?.addRenderer(tile.binding.renderer)
                }
            }
        }

        // Uses the RecyclerView's measured height as the height source, the same value resizeItems
        // uses when given null.
        tile.updateLayoutSize(rootWidth = recyclerView.measuredHeight)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PublisherViewHolder(
            PublisherItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            )
        )
    }


    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Being recycled: stop the view's coroutines and detach the renderer
        val tile = holder as PublisherViewHolder
        // Any exception during cleanup is swallowed so that super.onViewRecycled still runs.
        try {
            tile.viewScope?.cancel()
            // Clearing the scope makes the next bind create a fresh one.
            tile.viewScope = null
            tile.videoTrack?.removeRenderer(tile.binding.renderer)
            tile.videoTrack = null
            // Reading the lazy menu here builds it even if it was never shown.
            tile.popupMenu.dismiss()
            tile.updateLayoutSize(rootWidth = recyclerView.measuredHeight)
        } catch (_: Exception) {
        }
        super.onViewRecycled(tile)
    }

    override fun getItemCount(): Int = participants.size


    /**
     * Inner, so it reads the adapter's recyclerView, participants, compactLayout and showLogo
     * directly.
     */
    inner class PublisherViewHolder(val binding: PublisherItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var viewScope: CoroutineScope? = null
        var videoTrack: VideoTrack? = null
        val popupMenu by lazy {
            PopupMenu(
                ContextThemeWrapper(
                    itemView.context,
                    R.style.rtPopupMenuStyle
                ), binding.optionsButton
            ).apply {
                inflate(R.menu.options_publisher)
            }
        }

        init {
            // Each new holder initialises its renderer against the room once, before any track is
            // attached to it.
            room.initVideoRenderer(binding.renderer)
        }

        /**
         * Width is the RecyclerView's measured width divided by columns, and height is rootWidth
         * divided by rows, each minus a dp margin. For example, five participants at density 2 in
         * a 1080-wide view with rootWidth 600 give 3 columns and 2 rows: width 360 − 16 = 344 and
         * height 300 − 8 = 292.
         */
        fun updateLayoutSize(rootWidth: Int) {
            val rootHeight = recyclerView.measuredWidth
            val itemViewLayout = itemView

            // Set the width and height of the item based on the root size and the number of participants
            val columns = when (participants.size) {
                1 -> 1 // One column for a single participant
                2 -> if (compactLayout) 1 else 2 // Stacked in compact layout, side by side otherwise
                3, 4 -> 2 // Two columns for 3 or 4 participants
                else -> 3
            }

            val rows = when (participants.size) {
                0, 1 -> 1 // One row for a single participant
                2 -> if (compactLayout) 2 else 1 // Two rows only in compact layout
                else -> 2
            }

            // Set item width and height
            itemViewLayout.layoutParams.width =
                (rootHeight / columns) - (8 * itemViewLayout.context.resources.displayMetrics.density).toInt() // 8dp margin
            // Divide height by rows
            itemViewLayout.layoutParams.height =
                (rootWidth / rows) - (4 * itemViewLayout.context.resources.displayMetrics.density).toInt() // 4dp margin

            itemViewLayout.requestLayout()

            val isPrimarySuit = absoluteAdapterPosition == 0 && showLogo == true
            println(isPrimarySuit)

            // Only the tile at adapter position 0 shows the logo space, and only when showLogo is
            // exactly true.
            AppUtils.setVisible(
                binding.logoSpace,
                absoluteAdapterPosition == 0 && showLogo == true
            )
        }

    }

}
