/*
 * Shows a round table in picture-in-picture: a list with at most one publishing participant, a
 * participant count and, for streaming type 3, an ExoPlayer playing the recorded video in place of
 * the list. The table data comes from the arguments in onCreate, and the views are bound by hand
 * in onCreateView. onViewCreated then wires the adapter and builds the player, which onDestroyView
 * detaches and releases. updateParticipant may run before the view exists, and the shared list is
 * shown once the adapter is attached.
 */
package com.jalrivan.app.roundtable.view.fragment

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import com.jalrivan.app.realtime.view.adapter.PipPublisherAdapter
import com.prinoria.viewmodel.RoomViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.binding.PlayerItemBinding
import io.livekit.android.room.participant.Participant
import room.listener.MediaCallback
import domain.model.LibRoundTableData
import extensions.hide
import util.showIfHidden

@AndroidEntryPoint
class PipFragment : HiltBackgroundFragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Set only in onCreateView, and every use goes through a safe call, so code that runs without
     * a view does nothing.
     */
    private var binding: PlayerItemBinding? = null
    /**
     * Read from the "round_table_data" argument; stays null when there are no arguments or the
     * entry holds another type.
     */
    private var roundTableData: LibRoundTableData? = null
    /**
     * Exists only between onViewCreated and onDestroyView, and only for streaming type 3.
     */
    private var player: ExoPlayer? = null
    /**
     * Null when the host context does not implement MediaCallback, which silences the
     * end-of-playback code.
     */
    private var callback: MediaCallback? = null
    /**
     * When non-null, the player seeks here before it is prepared.
     */
    private var seekPositionMs: Long? = null
    private val roomViewModel by viewModels<RoomViewModel>()
    /**
     * The adapter reads this same list instance, so edits here show up after notifyDataSetChanged.
     */
    private val participants by lazy { ArrayList<Participant>() }
    private val participantAdapter by lazy {
        PipPublisherAdapter(roomViewModel.room, participants)
    }
    /**
     * -1 means no count is known, and the count view then keeps its layout text.
     */
    private var participantCount: Int = -1
    /**
     * Built with requireContext on first use, so it must first be read while attached;
     * onViewCreated is its only reader.
     */
    private val dataSourceFactory by lazy { DefaultDataSource.Factory(requireContext()) }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(i: Int) {
            when (i) {
                // 4 is Player.STATE_ENDED, so the host gets the code once the recording has played
                // to the end.
                4 -> {
                    callback?.onCodeReceived("isRtEndedByTimer")
                }
            }

        }
    }

    /**
     * Keeps the participant at index 0. It is added when the list is empty, and it replaces the
     * first entry when the sids differ. When the sids match, the old object stays and only a
     * redraw is requested. Example: [A sid 1] with B sid 2 becomes [B], while A' sid 1 leaves [A].
     */
    fun updateParticipant(participant: Participant) {
        if (participants.isEmpty()) {
            participants.add(participant)
            // Skipping the notify while detached keeps the lazy adapter, and the roomViewModel it
            // reads, from being created before the fragment has a host.
            if (activity != null) {
                participantAdapter.notifyDataSetChanged()
            }
        } else if (participants.first().sid != participant.sid) {
            participants[0] = participant
            if (activity != null) {
                participantAdapter.notifyDataSetChanged()
            }
        } else if (activity != null) {
            participantAdapter.notifyDataSetChanged()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? MediaCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The typed getParcelable overload exists from API 33; older releases use the untyped
            // call with a safe cast.
            roundTableData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(
                    "round_table_data",
                    LibRoundTableData::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable("round_table_data") as? LibRoundTableData
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_pip, container, false)
        // Id of the view that is looked up last, reported when it is missing
        var missingId = R.id.duration
        // Each successful lookup moves missingId on to the next id, so the exception names the
        // first view that was not found; a missing publisher_view reports publisher_view.
        val duration = ViewBindings.findChildViewById<View>(view, R.id.duration) as MaterialTextView?
        if (duration != null) {
            missingId = R.id.participant_count
            val participantCountView =
                ViewBindings.findChildViewById<View>(view, R.id.participant_count) as MaterialTextView?
            if (participantCountView != null) {
                missingId = R.id.player_view
                val playerView = ViewBindings.findChildViewById<View>(view, R.id.player_view) as StyledPlayerView?
                if (playerView != null) {
                    missingId = R.id.publisher_view
                    val publisherView = ViewBindings.findChildViewById<View>(view, R.id.publisher_view) as RecyclerView?
                    if (publisherView != null) {
                        // The inflated root must be a LinearLayout or this cast throws.
                        val layout = view as LinearLayout
                        binding = PlayerItemBinding(layout, duration, participantCountView, playerView, publisherView)
                        return layout
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        (binding?.detailView as? StyledPlayerView)?.player = null
        // The player is cut from its view above before release; nulling it lets the next
        // onViewCreated build a fresh one.
        player?.removeListener(playerListener)
        player?.release()
        player = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.secondaryView?.let { footerView ->

            (footerView as? RecyclerView)?.let { recyclerView ->
                recyclerView.adapter = participantAdapter
            }
        }

        // Rebinds a participant added before the view existed; with an unchanged sid this only
        // redraws through the now attached adapter.
        if (participants.isNotEmpty()) {
            val homeParticipant = participants.first()
            updateParticipant(homeParticipant)
        }


        binding?.extra?.let { holder ->
            if (participantCount != -1) {
                participantCount.let { count ->
                    (holder as? MaterialTextView)?.text = count.toString()


                }
            }
        }

        // Type 3 swaps the participant list for the video player; for any other type the player
        // stays null.
        if (roundTableData?.streamingType == 3) {


            binding?.secondaryView?.let { footerView ->
                (footerView as? RecyclerView)?.let { recyclerView ->
                    recyclerView.hide()
                }
            }

            binding?.detailView?.let { playerView ->
                (playerView as? StyledPlayerView)?.let {
                    playerView.showIfHidden()
                }
            }


            val context = requireActivity()
            val renderersFactory = DefaultRenderersFactory(requireActivity())
            // Lets ExoPlayer try another decoder when the preferred one fails to initialise.
            renderersFactory.setEnableDecoderFallback(true)
            player = ExoPlayer.Builder(context, renderersFactory).build()

            // Without a recorded URL no source is set, yet the player is still prepared and
            // attached below.
            roundTableData?.recordedVideoUrl?.let { url ->

                val mediaItem = MediaItem.Builder().setUri(url).build()
                // Drops the query, then keeps the text from the first dot onward. Only its ending
                // is tested, so ".../live/index.m3u8?t=1" still matches even when the host name
                // contains dots.
                val fileExtension = url.substringBefore('?').let { it.substring(it.indexOf(".")) }

                val mediaSource = when {
                    fileExtension.endsWith(".m3u8", ignoreCase = true) -> {
                        HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
                    }

                    else -> {
                        // Any other ending, such as .mp4, is read as a single progressive file.
                        ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
                            .createMediaSource(mediaItem)
                    }
                }

                player?.setMediaSource(mediaSource)
            }

            player?.addListener(playerListener)

            // Seeking before prepare makes playback start at the saved position.
            seekPositionMs?.let {
                player?.seekTo(it)
            }

            // Playback then starts by itself once prepare has buffered enough.
            player?.playWhenReady = true
            player?.prepare()

            binding?.let { binding ->
                val playerView = binding.detailView as? StyledPlayerView
                // Attached last, after the player has been prepared.
                playerView?.player = player
            }
        }

    }


}
