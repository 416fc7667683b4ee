/*
 * Plays a meeting's recordings in an ExoPlayer and shows the meeting's details, logos, an optional
 * document and a playlist around the player. onCreate reads the meeting data from the arguments,
 * and onAttach takes the host as the CallViewModel listener. When recordingItems has entries,
 * onViewCreated fills the views and builds the player's media items and playlistData side by side,
 * so their indices match. playerListener then keeps the play icon, selected row, title and up-next
 * panel in step with the player, and syncJob holds the one coroutine started on each ready state.
 * The player is paused on pause or stop and released on detach.
 */
package com.jalrivan.meet.view.fragment


import extensions.loadImageUrl
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.jalrivan.app.R
import com.jalrivan.meet.view.adapter.PlaylistAdapter

import app.meeting.CallViewModel
import databinding.RecordingsBinding
import app.meeting.DateTimeHelper
import app.meeting.logging.DateFormatters
import app.model5.MeetingServiceResponse.RecordingServiceData
import app.model5.RemoteMeetingData
import playlist.PlaylistItem
import app.util3.Analytics

import java.util.ArrayList
import java.util.Locale

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RecordingsFragment: Fragment() {

    /**
     * Kept after onCreateView so click listeners and bindPlaylistItem can reach the views; most
     * reads use ?., but the !! uses require the view to exist.
     */
    var binding: RecordingsBinding? = null
    /**
     * Filled from the arguments in onCreate; it stays null when the arguments or the key are
     * missing, and every use goes through ?.
     */
    private var meetingData: RemoteMeetingData? = null
    /**
     * Set in onAttach from the host context; it stays null if the host does not implement
     * CallViewModel, and then download and background-play requests go nowhere.
     */
    var listener: CallViewModel? = null
    /**
     * Started on each STATE_READY and cancelled before a new one starts and by the up-next cancel
     * button, so this field holds at most one running job.
     */
    private var syncJob: Job? = null
    /**
     * Built on first access from the activity; if no activity is attached at that moment, the lazy
     * caches null and the fragment never gets a player.
     */
    val player: ExoPlayer? by lazy {
        activity?.let { context ->
            DefaultRenderersFactory(context)
                .setEnableDecoderFallback(true)
                .let { renderersFactory ->
                    ExoPlayer
                        .Builder(context, renderersFactory)
                        .build()
                }
        }
    }
    /**
     * Starts empty and is filled in step with the player's media items, so entry i describes media
     * item i.
     */
    val playlistData: ArrayList<PlaylistItem> by lazy(PlaylistListFactory)
    /**
     * The adapter is handed this same playlistData instance, and later adds go to that same list.
     */
    val playlistAdapter: PlaylistAdapter by lazy {
        PlaylistAdapter(
            playlistData,
            PlaylistClickFunction(this)
        )
    }
    /**
     * These controls are found in the activity's layout, not in binding; each lazy caches its
     * first result, so a null found before the activity has the view stays null.
     */
    val playlistButton: ImageView? by lazy {
        activity?.findViewById(R.id.playlist)
    }
    val fullscreenButton: ImageView? by lazy {
        activity?.findViewById(R.id.fullscreen)
    }
    private val backgroundPlayPauseView: View? by lazy {
        activity?.findViewById(R.id.bg_play_pause)
    }
    val playPauseButton: ImageView? by lazy {
        activity?.findViewById(R.id.play_pause)
    }
    val volumeButton: ImageView? by lazy {
        activity?.findViewById(R.id.volume)
    }
    /**
     * Empty until code outside this class adds to it; playback is set up only if it has entries
     * when onViewCreated runs.
     */
    val recordingItems: ArrayList<RecordingServiceData> by lazy(RecordingListFactory)
    /**
     * Always 0L, so the seek after play goes to the start of the current item.
     */
    private val seekPosition: Long? = 0L

    private val playerListener = object : Player.Listener {

        // Shows the pause icon while playing and the play icon otherwise.
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                playPauseButton
                    ?.setImageResource(
                        R.drawable.ic_meet_pause
                    )
                return
            }
            playPauseButton
                ?.setImageResource(
                    R.drawable.ic_meet_play
                )
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_ENDED -> {
                    // When the whole playlist has ended, the up-next panel is passed to
                    // Analytics.hideView.
                    binding
                        ?.upNextGroup
                        ?.let(Analytics::hideView)
                }
                Player.STATE_READY -> {
                    // Cancelling first keeps a single coroutine even when the player returns to
                    // READY, such as after a seek.
                    syncJob?.cancel(null)
                    // A mutable box that the launched block can read and change; it is true only
                    // on the last item, e.g. index 2 of 3 items, and false on index 0 or 1.
                    val showUpNext =
                        Ref.BooleanRef()
                    showUpNext.element = player?.currentMediaItemIndex == playlistData.size - 1
                    syncJob = lifecycleScope.launch(
                        block = TimeHandlerLambda(
                            this@RecordingsFragment,
                            showUpNext
                        )
                    )
                }
            }
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // Without a player there is no index to sync, so the transition is ignored.
            val audioController =
                player
                    ?: return
            // The panel is hidden on every item change and refilled below only when a next item
            // exists.
            binding
                ?.upNextGroup
                ?.let(Analytics::hideView)
            playlistAdapter
                .setSelectedPosition(
                    position = audioController
                        .currentMediaItemIndex
                )
            // Indexing playlistData by the player's index works only because both lists were
            // filled together, in the same order and size.
            binding
                ?.title
                ?.setText(
                    playlistData[audioController.currentMediaItemIndex].title
                )
            // With 3 items, moving to index 1 binds index 2 into the up-next panel; moving to
            // index 2 binds nothing, so the panel stays hidden.
            if (player?.currentMediaItemIndex!! + 1 < playlistData.size) {
                bindPlaylistItem(
                    index = audioController
                        .currentMediaItemIndex
                        .plus(1)
                )
            }
        }
    }

    override fun onAttach(
        context: Context
    ) {
        super.onAttach(context)
        // as? gives null instead of throwing when the host is not a CallViewModel.
        listener = context as? CallViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            meetingData =
                when {
                    // API 33 added the typed getParcelable; older versions use the untyped call
                    // with as?, so a value of another type becomes null.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                        getParcelable(
                            "remote_meeting_data",
                            RemoteMeetingData::class.java
                        )
                    else ->
                        getParcelable<Parcelable>(
                            "remote_meeting_data"
                        ) as? RemoteMeetingData
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment system adds the returned root to container
        // itself.
        binding =
            RecordingsBinding
                .inflate(
                    layoutInflater,
                    container,
                    /* attachToParent = */ false
                )
        return with(binding!!) {
            root
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        with(binding!!) {

            // The view only displays the player; playback state lives in the player, which
            // outlives this view.
            playerView
                ?.player =
                player
            title
                ?.setText(
                    meetingData?.title
                )
            // startTime is parsed before formatting; a missing time passes null on to
            // DateTimeHelper.formatDayDate.
            meetingTime
                ?.setText(
                    DateTimeHelper.formatDayDate(
                        meetingData
                            ?.startTime
                            ?.let(DateFormatters::parse)
                    )
                )
            // The three logos are handled alike: only a non-null URL sends the view to
            // Analytics.showView and loads it with rounded corners.
            meetingData
                ?.meetingMediaData
                ?.logoFirst
                ?.let {
                    logo1
                        ?.let(Analytics::showView)
                    loadImageUrl(
                        imageUrl = it,
                        imageView = logo1,
                        /* setRadius = */ true
                    )
                }
            meetingData
                ?.meetingMediaData
                ?.logoSecond
                ?.let {
                    logo2
                        ?.let(Analytics::showView)
                    loadImageUrl(
                        imageUrl = it,
                        imageView = logo2,
                        /* setRadius = */ true
                    )
                }
            meetingData
                ?.meetingMediaData
                ?.logoThird
                ?.let {
                    logo3
                        ?.let(Analytics::showView)
                    loadImageUrl(
                        imageUrl = it,
                        imageView = logo3,
                        /* setRadius = */ true
                    )
                }
            meetingData
                ?.meetingMediaData
                ?.document
                ?.let outside@{ link ->
                    documentGroup
                        ?.let(Analytics::showView)

                    // The name is everything after the first '='; with no '=', indexOf gives -1,
                    // the +1 makes it 0 and the whole link becomes the name. Example:
                    // abc=notes.pdf gives notes.pdf.
                    val documentName =
                        link.substring(
                            link.indexOf(
                                char = '='
                            ) + 1,
                            /* endIndex = */ link.length
                        )

                    documentTitle
                        ?.setText(
                            documentName
                        )
                    documentImage
                        ?.apply inner@{

                            // Uses the first dot, so report.v2.pdf yields .v2.pdf and gets the
                            // generic icon.
                            val extensionStart =
                                documentName.indexOf(
                                    char = '.'
                                )
                            // A name without an extension gets the generic document icon
                            val extension =
                                if (extensionStart >= 0)
                                    documentName.substring(
                                        extensionStart,
                                        documentName.length
                                    )
                                else
                                    ""
                            // Lower-casing with Locale.ROOT makes .PDF match .pdf on any device
                            // locale; .pptx reuses the ppt icon.
                            when (extension.lowercase(Locale.ROOT)) {
                                ".txt" ->
                                    setImageResource(R.drawable.meet_txt)
                                ".word" ->
                                    setImageResource(R.drawable.meet_word)
                                ".ppt" ->
                                    setImageResource(R.drawable.meet_ppt)
                                ".xls" ->
                                    setImageResource(R.drawable.meet_xls)
                                ".pdf" ->
                                    setImageResource(R.drawable.meet_pdf)
                                ".excel" ->
                                    setImageResource(R.drawable.meet_excel)
                                ".pptx" ->
                                    setImageResource(R.drawable.meet_ppt)
                                ".xlsx" ->
                                    setImageResource(R.drawable.meet_xlsx)
                                else ->
                                    setImageResource(R.drawable.meet_docs)
                            }
                        }
                    documentDownload
                        ?.setOnClickListener {
                            // Passes the full link and the derived name; the listener does the
                            // download.
                            listener?.onDownloadRequested(
                                link,
                                documentName
                            )
                        }
                }

            playlistButton
                ?.setOnClickListener {
                    // binding is read when the click happens, so the toggle acts on the current
                    // view; GONE and INVISIBLE both count as not visible and become VISIBLE.
                    binding
                        ?.playlistGroup
                        ?.apply {
                            visibility =
                                if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
                        }
                }

            fullscreenButton
                ?.setOnClickListener {
                    // The same toggle as the playlist button, applied to the horizontal playlist.
                    binding
                        ?.horizontalPlaylistGroup
                        ?.apply {
                            visibility =
                                if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
                        }
                }

            playPauseButton
                ?.setOnClickListener {
                    when {
                        // isPlaying is false while paused or buffering, so a tap in either state
                        // calls play.
                        player?.isPlaying == true ->
                            player?.pause()
                        else ->
                            player?.play()
                    }
                }
            backgroundPlayPauseView
                ?.setOnClickListener {
                    // Background playback is left to the host through the listener.
                    listener
                        ?.playVideoInBackground()
                }
            volumeButton
                ?.setOnClickListener {
                    when {
                        // Mutes only when a player exists and can be heard; zero volume or a
                        // missing player both take the else branch, which sets full volume and
                        // shows the unmute icon.
                        player?.let { it.volume == 0f } == false -> {
                            player
                                ?.setVolume(0f)
                            volumeButton
                                ?.setImageResource(R.drawable.ic_meet_volume_mute)
                        }
                        else -> {
                            player
                                ?.setVolume(1f)
                            volumeButton
                                ?.setImageResource(R.drawable.ic_unmute)
                        }
                    }
                }
            when {
                // Shows the mute icon for a player still muted when the view is rebuilt; in any
                // other case the layout's default icon stays.
                player?.let { it.volume == 0f } ==
                    true ->
                    volumeButton
                        ?.setImageResource(R.drawable.ic_meet_volume_mute)
            }

            when {
                recordingItems.isNotEmpty() -> {
                    // The player and playlistData outlive the view, so they are filled only once.
                    if (playlistData.isEmpty()) recordingItems
                        .forEachIndexed { index, recordingItem ->

                            val itemNumber =
                                index.plus(
                                    other = 1
                                )
                            // Each recording becomes one media item, appended in list order.
                            val mediaUrl =
                                MediaItem.fromUri(
                                    Uri.parse(
                                        recordingItem.videoUrl
                                    )
                                )
                            player
                                ?.addMediaItem(mediaUrl)
                            // Titles are numbered from 1 through the string resource, only the
                            // first item starts selected, and every item takes the meeting's start
                            // time as its timestamp.
                            playlistData
                                .add(
                                    PlaylistItem(
                                        title = getString(R.string.meet_recording, itemNumber),
                                        link = recordingItem.videoUrl,
                                        selected = index == 0,
                                        timestamp = meetingData
                                            ?.startTime
                                            ?.let(DateFormatters::parse)
                                    )
                                )
                        }

                    when {
                        // The playlist group is shown only for two or more recordings.
                        recordingItems.size > 1 -> {
                            binding
                                ?.playlistGroup
                                ?.let(Analytics::showView)
                        }
                    }

                    // Replaces the meeting title set earlier with the first recording's title.
                    binding
                        ?.title
                        ?.setText(
                            playlistData
                                .firstOrNull()
                                ?.title
                        )

                    // Both lists share one adapter, so the selection set on item changes shows in
                    // each.
                    binding
                        ?.playlistView
                        ?.adapter =
                        playlistAdapter

                    binding
                        ?.horizontalPlaylistView
                        ?.adapter =
                        playlistAdapter

                    // The player must be prepared before it can play; play then starts as soon as
                    // the first item is ready.
                    player
                        ?.prepare()

                    player
                        ?.play()

                    seekPosition
                        ?.let { player?.seekTo(it) }

                    // From here on, play state, playback state and item changes update the UI
                    // through playerListener.
                    player
                        ?.addListener(
                            playerListener
                        )

                    when {
                        // Fills the up-next panel with the second recording before any item
                        // transition happens.
                        playlistData.size > 1 ->
                            bindPlaylistItem(
                                index = 1
                            )
                    }
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Stop then release frees the player's resources; a released ExoPlayer cannot be used
        // again, and the lazy keeps this instance.
        player
            ?.stop()

        player
            ?.release()
    }

    override fun onPause() {
        super.onPause()
        // Pausing an already paused player has no further effect, so calling it in both onPause
        // and onStop does no harm.
        player
            ?.pause()
    }

    override fun onStop() {
        super.onStop()
        player
            ?.pause()
    }

    /**
     * The view whose tag tells whether a step inside the player is open: the playlist button, tagged 1 while its
     * controls (ControlClickListener kind 0) have the playlist shown.
     */
    fun currentStepView(): View? = playlistButton

    /** Steps back inside the player (the services screen's back, tag 1): closes the open playlist. */
    fun showPreviousStep() {
        // Tag 0 marks the playlist as closed for code that reads currentStepView.
        playlistButton?.tag = 0
        // Set directly rather than through the button's toggle, so the group ends up GONE whatever
        // its state was before.
        binding?.playlistGroup?.visibility = View.GONE
    }

    fun performPlaylistClick() {
        // Runs the playlist toggle set in onViewCreated; nothing happens if the button was not
        // found or has no listener yet.
        playlistButton
            ?.callOnClick()
    }

    private fun bindPlaylistItem(
        index: Int
    ) {
        // index must lie within playlistData; both callers check it against the size first.
        val playlistItem =
            playlistData[index]
        with(binding!!) {

            // The thumbnail is loaded from the recording's video link, without rounded corners.
            loadImageUrl(
                    imageUrl =
                    playlistItem.link,
                    imageView =
                    upNextThumbnail,
                    /* setRadius = */ false
                )

            upNextVideoTitle
                ?.setText(
                    playlistItem.title
                )

            // Copies the meeting date already on screen, since every recording shares the
            // meeting's start time.
            upNextTimestamp
                ?.setText(
                    meetingTime
                        ?.text
                )

            // Each bind replaces these listeners, and they capture this item and index, so the
            // panel acts on the item bound last.
            upNextDownload
                ?.setOnClickListener {
                    listener?.onDownloadRequested(
                        playlistItem.link,
                        playlistItem.title
                    )
                }

            upNextCancel
                ?.setOnClickListener {
                    // Stops the coroutine started on STATE_READY as well as hiding the panel.
                    syncJob?.cancel(null)
                    binding
                        ?.upNextGroup
                        ?.let(Analytics::hideView)
                }

            upNextPlayNow
                ?.setOnClickListener {
                    // Seeks to the start of media item index; moving to another item fires
                    // onMediaItemTransition, which refreshes the selection, the title and the next
                    // up-next item.
                    player
                        ?.seekTo(index, 0L)
                }
        }
    }
}
