/*
 * Runs the landscape screen of a round table. It inflates and binds the layout by hand, shows
 * publisher tiles for the room's participants, plays the recording when the round table streams
 * screen only, and shows child panels (timer, participants, interactions) in one container. Tiles
 * come from two lists: `participants`, capped at the layout mode's maxParticipants, and
 * `hiddenParticipants` for the overflow; addParticipant, removeParticipant, syncLayoutMode and
 * addOrReplaceSpeaker move entries between them. Counts and wildcard posts that arrive before the
 * view exists are stored and replayed in onViewCreated. That method also takes the start offset
 * into lastPosition and uses it to choose between disclaimer, countdown timer, donut countdown and
 * participants panel.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.github.lzyzsd.circleprogress.DonutProgress
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.fragment.ResultObserver
import com.jalrivan.app.api.Post
import com.jalrivan.app.roundtable.BroadcastMessageAdapter
import com.jalrivan.app.rt.service.VolumeMonitor
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.jalrivan.app.realtime.view.adapter.PublisherLandscapeAdapter
import com.jalrivan.app.rt.viewmodel.RoundTableViewModelAlt
import com.jalrivan.app.utils.ImageUtils
import com.prinoria.viewmodel.RoomViewModel
import com.prinoria.viewmodel.RoundTableViewModel
import app.binding.DisclaimerLoadMoreBinding
import databinding.FragmentRoomLandscapeBinding
import extensions.hide
import util.hasFlagSet as isPublisher
import extensions.setToggleIcon as setImageByFlag
import extensions.show
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.Participant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.roundtable.LayoutMode
import room.listener.CallController
import room.listener.MediaCallback
import room.listener.ParticipantListener
import domain.model.LibRoundTableData
import domain.model.LoggedInUserData as LoggedInUser
import model.StreamingMode
import app.util4.AppUtils as LayoutState
import util.loadImage

/**
 * As a ParticipantListener it gets screen-share events: a non-null participant switches the shared
 * layout state to SCREEN_SHARE and takes the first tile, and null restores the mode remembered
 * before.
 */
class BroadcastFragment : HiltHomeFragment(), ParticipantListener {

    /**
     * Shared with the host activity; getRoom() supplies the room for the adapter and the local
     * participant.
     */
    private val roomViewModel: RoomViewModel by activityViewModels()
    /**
     * Read from the "round_table_data" argument in onCreate; it stays null when that argument is
     * absent, so every read goes through a safe call and a null counts as false in the `== true`
     * checks.
     */
    var roundTableData: LibRoundTableData? = null
    /**
     * Read from the "user_data" argument; passed to child panels as their listener and used for
     * host, moderator and report checks.
     */
    private var userData: LoggedInUser? = null
    /**
     * Set by onCreateView; every view access goes through it with safe calls.
     */
    var binding: FragmentRoomLandscapeBinding? = null
    /**
     * The pending five-second hide of the disclaimer; displayDisclaimer cancels it before starting
     * a new one, so only the latest display hides the view.
     */
    private var disclaimerCoRoutine: Job? = null
    /**
     * Copied into the disclaimer text view each time displayDisclaimer runs.
     */
    var disclaimerText = ""
    /**
     * Supplies secondsFrom, the remaining time and the donut countdown flow.
     */
    private val interactionViewModel: RoundTableViewModelAlt by activityViewModels()
    val roundTableViewModel: RoundTableViewModel by activityViewModels()
    /**
     * -1 means no count has arrived yet; any other value is the last count, replayed in
     * onViewCreated once the text view exists.
     */
    private var pendingCount = -1
    /**
     * Registered in registerRotationObserver and unregistered and cleared in onDestroyView, so
     * each view lifetime has at most one registration.
     */
    private var contentObserver: SensorOrientationObserver? = null
    var timerCoRoutine: Job? = null
    /**
     * The pending auto-hide of menuGroup; updateBroadcastVisibility cancels it on every call so a
     * new tap restarts the five seconds.
     */
    private var wildcardMsgHideCoroutine: Job? = null
    /**
     * Built on the first startPlayer call and released and cleared in onDestroyView, so a
     * recreated view gets a new player.
     */
    private var player: ExoPlayer? = null
    /**
     * Lazy because requireContext() throws before attach; its first use is when startPlayer builds
     * a media source.
     */
    private val dataSourceFactory by lazy {
        DefaultDataSource.Factory(requireContext())
    }
    var isFullScreen = false
    var reportReason = ""
    var selectedReportIndex = -1
    /**
     * Seconds from interactionViewModel.secondsFrom(startTime), set in onViewCreated; its sign and
     * size pick the start screen, and it is reset to 0 when playback ends or the participants
     * panel replaces the timer.
     */
    private var lastPosition = 0L
    private var isPlayerReady = false
    /**
     * Passed as the start position when the screen-only recording starts; null makes startPlayer
     * skip the seek.
     */
    var lastSeekPosition: Long? = null
    /**
     * When true and the offset is at or below -5, onViewCreated shows the participants panel
     * instead of starting the countdown again.
     */
    var wasTimerEnded = false
    /**
     * Set when the screen-only recording starts; the STATE_ENDED handler clears it, so the
     * round-table end is reported to mediaCallback once per playback.
     */
    private var isTimerFinishing = false
    /**
     * Guards showTimerFragment so the 600 extra seconds are added to the remaining time only once
     * per fragment instance.
     */
    private var isTimerStarted = false
    /**
     * Computed on first access and then kept; the fragment holds it, so it outlives view
     * recreation and already holds the earlier posts when a new view is created.
     */
    private val broadcastAdapter by lazy {
        activity?.let {
            BroadcastMessageAdapter(
                it,
                BroadcastToggleAction(this),
                CloseBroadcastReference(this),
                WildcardPositionFunction(this)
            )
        }
    }
    /**
     * Every post received, kept whether or not a view exists; onViewCreated adds those beyond the
     * adapter's current count.
     */
    private val pendingPosts: ArrayList<Post> = ArrayList()
    /**
     * The same list instance is handed to PublisherLandscapeAdapter, so each change here must be
     * followed by a notify call for the tiles to match.
     */
    private val participants: ArrayList<Participant> by lazy {
        ArrayList<Participant>()
    }
    /**
     * Created in onViewCreated; before that the notify calls on it are skipped by the safe calls.
     */
    private var publisherLandscapeAdapter: PublisherLandscapeAdapter? = null
    /**
     * Null when the host context does not implement MediaCallback, and then the end-of-recording
     * report is dropped.
     */
    private var mediaCallback: MediaCallback? = null
    /**
     * Handed to each child panel as its helper the first time showChildFragment adds that panel.
     */
    var callController: CallController? = null
    private val alphaAnimation: AlphaAnimation by lazy { AlphaAnimation(0.0f, 1.0f) }
    /**
     * One instance per panel for the fragment's lifetime, so showChildFragment can show an already
     * added panel instead of adding it again.
     */
    private val interactionFragment by lazy { RoundTableInteractionFragment() }
    /**
     * Receives participant counts even before it is added to the container.
     */
    private val participantFragment by lazy { ParticipantFragment() }
    /**
     * Set only by showTimerFragment; the timer shown for a positive start offset is not stored
     * here.
     */
    var timerFragment: TimerFragment? = null
    /**
     * Built from the binding's options button, and built again when that button changes. Accessed
     * before the view exists, it stays null.
     */
    private var popupMenuAnchor: View? = null
    /**
     * The cached menu; read only through popupMenu, which decides when to rebuild it.
     */
    private var popupMenuInstance: PopupMenu? = null
    /**
     * A recreated view has a new ivOptions instance, so the identity check builds a fresh menu
     * anchored to it; while the anchor is unchanged, or no binding exists, the cached instance
     * (possibly null) is returned.
     */
    private val popupMenu: PopupMenu?
        get() {
            val anchor = binding?.ivOptions
            if (anchor != null && anchor !== popupMenuAnchor) {
                val contextThemeWrapper = ContextThemeWrapper(
                    requireContext(),
                    R.style.rtPopupMenuStyle
                )
                // Styled through the theme wrapper; items come from options_round_table and show
                // their icons.
                val popupMenu = PopupMenu(contextThemeWrapper, anchor)
                popupMenu.menuInflater.inflate(R.menu.options_round_table, popupMenu.menu)
                popupMenu.setForceShowIcon(true)
                popupMenuAnchor = anchor
                popupMenuInstance = popupMenu
            }
            return popupMenuInstance
        }

    /**
     * Taken from the room on first access and then kept, so getRoom() must already return the
     * joined room by then.
     */
    val localParticipant: LocalParticipant by lazy { roomViewModel.getRoom().localParticipant }
    /**
     * Participants with no tile; syncLayoutMode moves entries from its end back into tiles when
     * the layout allows more.
     */
    private val hiddenParticipants: ArrayList<Participant> by lazy {
        ArrayList<Participant>()
    }

    /**
     * Shows the player view and builds one ExoPlayer with decoder fallback. A null url keeps the
     * current media source and only seeks and prepares again. A null startPosition skips the seek,
     * while the default 0 starts from the beginning.
     */
    fun startPlayer(url: String? = null, startPosition: Long? = 0L) {
        binding?.playerView?.show()

        if (player == null) {
            val context = requireContext()
            val renderersFactory = DefaultRenderersFactory(requireContext()).setEnableDecoderFallback(true)
            player = ExoPlayer.Builder(context, renderersFactory).build()
        }

        val player = player?.also {
            val mediaItem = url?.let { uri -> MediaItem.Builder().setUri(uri).build() }
            // The extension is taken from the path before any query: "path/clip.m3u8?t=1" becomes
            // "path/clip.m3u8" and then ".m3u8", which selects the HLS source; any other ending
            // uses a progressive source.
            val videoFileName = url?.substringBefore('?')?.let { it.substring(it.lastIndexOf(".")) }
            if (mediaItem != null) {
                val mediaSource = if (videoFileName != null && videoFileName.endsWith(".m3u8", true)) {
                    HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
                } else {
                    ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
                }
                it.setMediaSource(mediaSource)
            }

            // The listener reports STATE_ENDED, which closes the recording screen.
            it.addListener(playerListener)
            if (startPosition != null) {
                it.seekTo(startPosition)
            }
            // Setting playWhenReady before prepare() makes playback start as soon as enough media
            // is buffered.
            it.playWhenReady = true
            it.prepare()
        }

        // Links the view to the player after any rebuild, so a new view shows the current player.
        binding?.playerView?.player = player
    }

    private fun showTimerFragment() {
        if (!isTimerStarted) {
            // With no start time the elapsed value is 0, so the timer gets 600 seconds.
            val timeElapsedFromFirebase = roundTableData?.startTime?.let { interactionViewModel.secondsFrom(it) } ?: 0L

            isTimerStarted = true
            // Extends the view model's remaining time by 600 seconds, matching the 600 added to
            // the timer below.
            interactionViewModel.updateRemainingTime(interactionViewModel.remainingTime + 600)

            // Create and show timer fragment
            val timerFragment = TimerFragment().apply {
                // timer_seconds is the elapsed value plus 600: if secondsFrom returns -30, the
                // timer starts at 570.
                arguments = bundleOf(
                    "timer_seconds" to timeElapsedFromFirebase + 600,
                    "is_moderator_joined" to true
                )
            }
            this.timerFragment = timerFragment
            // With true the panel container is shown; since this is a TimerFragment, the other
            // child panels are hidden, not removed.
            showChildFragment(timerFragment, true)
        }
    }

    /**
     * Each control takes its icon from one roundTableData flag; with no data every flag counts as
     * false.
     */
    fun updateControlIcons() {
        binding?.ivCamera?.let {
            it.setImageByFlag(
                roundTableData?.isCameraOn == true, R.drawable.ic_rt_camera_on, R.drawable.toggle_video_fullscreen)
        }
        binding?.ivMic?.let {
            it.setImageByFlag(
                roundTableData?.isMicOn == true, R.drawable.ic_rt_mic_on, R.drawable.ic_rt_mic_off)
        }
        binding?.ivScreenShare?.let {
            it.setImageByFlag(
                roundTableData?.isScreenSharing == true, R.drawable.ic_rt_screen_share_stop, R.drawable.ic_rt_screen_share_start)
        }
    }

    /**
     * The count is stored before the view check so onViewCreated can replay it; the participants
     * panel gets it in every case.
     */
    fun updateParticipantCount(count: Int) {
        pendingCount = count
        participantFragment.updateParticipantCount(count)
        if (isAdded) {
            binding?.tvParticipantCount?.text = count.toString()
        }
    }

    /**
     * Puts the speaker in tile 0 while keeping the tile count. It does nothing when there are no
     * tiles or the speaker already holds tile 0. For tiles [A,B,C] and hidden [D], speaker C gives
     * [C,B,A] and speaker D gives [D,B,C] with hidden [A].
     */
    private fun addOrReplaceSpeaker(participant: Participant) {
        if (participants.isNotEmpty() && participants.first().sid != participant.sid) {
            // A participant already shown in another tile swaps places with tile 0 instead.
            val shownIndex = participants.indexOfFirst { it.sid == participant.sid }
            // Only indices above 0 swap; -1 means the speaker has no tile.
            if (shownIndex > 0) {
                participants[shownIndex] = participants.first()
                participants[0] = participant
                publisherLandscapeAdapter?.notifyItemChanged(shownIndex)
                publisherLandscapeAdapter?.notifyItemChanged(0)
                return
            }
            // The speaker's last entry among the hidden is removed so it is not listed both hidden
            // and shown.
            val index = hiddenParticipants.indexOfLast { it.sid == participant.sid }
            if (index != -1) {
                hiddenParticipants.removeAt(index)
            }
            // The previous tile-0 participant becomes hidden instead of dropping out, so a later
            // layout change can bring it back.
            hiddenParticipants.add(participants.first())
            participants[0] = participant
            publisherLandscapeAdapter?.notifyItemChanged(0)
        }
    }

    fun updatePublishingGroups() {
        // Needs both an attached fragment and a binding; otherwise nothing changes, and
        // onViewCreated calls this again.
        if (!isAdded) return
        val binding = binding ?: return
        // The participants panel's chat button (the panel chat): those on stage (who can publish) chat with the panel.
        participantFragment.chatBadgeVisible = localParticipant.isPublisher()

        // ALL_PUBLISHING shows the full control group only to publishers; MIC_ONLY hides it and
        // shows the mic group to publishers; any other mode, or no data, hides the full group and
        // leaves the mic group as it was.
        when (roundTableData?.streamingMode()) {
            StreamingMode.ALL_PUBLISHING -> {
                if (localParticipant.isPublisher()) {
                    binding.publishingAllGroup.show()
                } else {
                    binding.publishingAllGroup.hide()
                }
            }
            StreamingMode.MIC_ONLY -> {
                binding.publishingAllGroup.hide()
                if (localParticipant.isPublisher()) {
                    binding.publishingMicGroup.show()
                } else {
                    binding.publishingMicGroup.hide()
                }
            }
            else -> {
                binding.publishingAllGroup.hide()
            }
        }
    }

    /**
     * -1 scrolls to the adapter's last item; any other value is used as the position as given.
     */
    private fun scrollToItem(position: Int) {
        if (!isAdded) return
        binding?.let { mBinding ->
            when (position) {
                -1 -> {
                    mBinding.rvLandScapeWildcardMessages.smoothScrollToPosition(broadcastAdapter?.itemCount!! - 1)
                }
                else -> {
                    mBinding.rvLandScapeWildcardMessages.smoothScrollToPosition(position)
                }
            }
        }
    }

    /**
     * Updates the shared layout state in LayoutState and notifies its layoutListener with the new
     * mode.
     */
    override fun onParticipantEvent(participant: Participant?) {
        when (participant) {
            null -> {
                // Restore the layout that was used before screen sharing
                val previousMode = LayoutState.previousLayoutMode
                // Nothing changes when current and remembered modes already match.
                if (LayoutState.layoutMode != previousMode) {
                    val currentMode = LayoutState.layoutMode
                    // A mode other than SCREEN_SHARE becomes the remembered one, so the layout
                    // leaving now can be restored later; a SCREEN_SHARE current mode leaves the
                    // remembered mode as it was.
                    if (currentMode != LayoutMode.SCREEN_SHARE) {
                        LayoutState.previousLayoutMode = currentMode
                    }
                    if (currentMode == LayoutMode.SCREEN_SHARE && previousMode != LayoutMode.SCREEN_SHARE) {
                        LayoutState.previousLayoutMode = previousMode
                    }
                    if (previousMode != currentMode) {
                        // From SCREEN_SHARE with mode X remembered, the layout returns to X and X
                        // stays remembered.
                        LayoutState.layoutMode = previousMode
                        LayoutState.layoutListener?.onTrackEvent(previousMode)
                    }
                }
            }
            else -> {
                val currentMode = LayoutState.layoutMode
                // Already in SCREEN_SHARE, the remembered mode is kept, so repeated events still
                // restore the layout used before sharing.
                if (currentMode != LayoutMode.SCREEN_SHARE) {
                    LayoutState.previousLayoutMode = currentMode
                }
                // The mode switch and notification happen only once per sharing session.
                if (LayoutMode.SCREEN_SHARE != currentMode) {
                    LayoutState.layoutMode = LayoutMode.SCREEN_SHARE
                    LayoutState.layoutListener?.onTrackEvent(LayoutMode.SCREEN_SHARE)
                }
                // The sharing participant takes tile 0.
                addOrReplaceSpeaker(participant)
            }
        }
    }

    override fun onMuteChanged(isMuted: Boolean) {

    }

    /**
     * The mode passed in is not used; syncLayoutMode reads LayoutState.layoutMode again.
     */
    override fun onTrackEvent(mode: LayoutMode) {
        syncLayoutMode()
    }

    fun addParticipant(participant: Participant) {
        // Participants reported before attach are dropped here.
        if (!isAdded) return
        // With a free tile the participant is appended once (checked by equality) and the tiles
        // redraw; the local participant also refreshes the publishing controls.
        if (LayoutState.layoutMode.maxParticipants() > participants.size) {
            if (participants.indexOf(participant) == -1) {
                participants.add(participant)
                publisherLandscapeAdapter?.notifyDataSetChanged()
                if (participant is LocalParticipant) {
                    updatePublishingGroups()
                }
            }
        } else {
            // With no free tile the participant joins the hidden list once; it is not removed from
            // there when it gets a tile, so syncLayoutMode removes it right after calling this.
            if (hiddenParticipants.indexOf(participant) == -1) {
                hiddenParticipants.add(participant)
            }
        }
        // A null height is passed so the adapter drops the height it was given before;
        // syncLayoutMode sets it again from the measured view.
        publisherLandscapeAdapter?.setItemHeight(null)
        refreshParticipantList()
    }

    /** A participant who left loses its tile (or its place among the hidden ones); a hidden one moves into a freed tile. */
    fun removeParticipant(participant: Participant) {
        // Removal is by equality from both lists; tiles redraw only if the participant had one.
        hiddenParticipants.remove(participant)
        if (participants.remove(participant)) publisherLandscapeAdapter?.notifyDataSetChanged()
        // Refilling freed tiles from the hidden list needs an attached fragment.
        if (isAdded) syncLayoutMode()
        refreshParticipantList()
    }

    fun addPost(wildcardPost: Post) {
        // Stored before the view check so onViewCreated can replay posts that arrived without a
        // view.
        pendingPosts.add(wildcardPost)
        if (isAdded) {
            broadcastAdapter?.addPost(wildcardPost)
            // -1 scrolls to the newest message.
            scrollToItem(position = -1)
        }
    }

    fun refreshParticipantList() {
        // An empty tile list hides the publisher strip; any participant shows it.
        if (participants.isEmpty()) binding?.publisherView?.hide()
        else binding?.publisherView?.show()
    }

    /**
     * Swaps the going-live banner for the disclaimer for five seconds; a call while one is shown
     * restarts the five seconds.
     */
    private fun displayDisclaimer(isFromMenu: Boolean) {
        if (activity == null) return
        binding?.goingLive?.hide()
        binding?.disclaimerView?.tvDisclaimer?.text = disclaimerText
        binding?.disclaimerView?.llDisclaimer?.show()
        disclaimerCoRoutine?.cancel()
        // The delay runs in lifecycleScope, so it is cancelled with the fragment; the views are
        // changed only after switching to Main.
        disclaimerCoRoutine = lifecycleScope.launch(Dispatchers.IO) {
            delay(5000)
            withContext(Dispatchers.Main) {
                binding?.disclaimerView?.llDisclaimer?.hide()
                // Opened from the menu, the banner stays hidden after the disclaimer closes.
                if (!isFromMenu) {
                    binding?.goingLive?.show()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host without MediaCallback leaves it null instead of throwing.
        mediaCallback = context as? MediaCallback
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val sdkInt = Build.VERSION.SDK_INT
            // API 33 and later use the typed getParcelable; older versions read it untyped and
            // cast with as?, so a wrong type gives null instead of an exception.
            roundTableData = if (sdkInt >= 33) {
                it.getParcelable("round_table_data", LibRoundTableData::class.java)
            } else {
                it.getParcelable<Parcelable>("round_table_data") as? LibRoundTableData
            }
            userData = if (sdkInt >= 33) {
                it.getParcelable("user_data", LoggedInUser::class.java)
            } else {
                it.getParcelable<Parcelable>("user_data") as? LoggedInUser
            }
        }
    }

    /**
     * Builds the binding by hand: each view is looked up by id and requiredView throws, naming the
     * id, if one is missing. Some ids are looked up only to check that they exist. The views go to
     * the FragmentRoomLandscapeBinding constructor by position, so their order must match its
     * parameters.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_room_landscape, container, false)
        requiredView<ImageView>(view, R.id.BroadCastMessage)
        requiredView<ConstraintLayout>(view, R.id.clBottomMenu)
        val clBroadcastMessage = requiredView<ConstraintLayout>(view, R.id.clBroadcastMessage)
        val clInteraction = requiredView<ConstraintLayout>(view, R.id.clInteraction)
        val clInteractionParticipantView = requiredView<ConstraintLayout>(view, R.id.clInteractionParticipantView)
        requiredView<ConstraintLayout>(view, R.id.clMenuThreeDots)
        requiredView<ConstraintLayout>(view, R.id.clRightMenu)
        val clShare = requiredView<ConstraintLayout>(view, R.id.clShare)
        requiredView<ConstraintLayout>(view, R.id.clTopMenu)
        val fragmentContainer = requiredView<FragmentContainerView>(view, R.id.container)
        val disclaimerLayout = requiredView<View>(view, R.id.disclaimer_view)
        // The included disclaimer layout gets its own nested binding.
        val disclaimerLoadingBinding = DisclaimerLoadMoreBinding.bind(disclaimerLayout)
        val donutProgress = requiredView<DonutProgress>(view, R.id.donut_progress)
        requiredView<Guideline>(view, R.id.glInteraction50)
        requiredView<Guideline>(view, R.id.glShare50)
        requiredView<Guideline>(view, R.id.glWC50)
        val goingLive = requiredView<MaterialTextView>(view, R.id.going_live)
        requiredView<ImageView>(view, R.id.icShare)
        val ivCamera = requiredView<ImageView>(view, R.id.ivCamera)
        val ivCancel = requiredView<ImageView>(view, R.id.ivCancel)
        requiredView<ImageView>(view, R.id.ivClock)
        val ivFlipCamera = requiredView<ImageView>(view, R.id.ivFlipCamera)
        requiredView<ImageView>(view, R.id.ivInteraction)
        val ivMic = requiredView<ImageView>(view, R.id.ivMic)
        val ivOptions = requiredView<ImageView>(view, R.id.ivOptions)
        val ivPortrait = requiredView<ImageView>(view, R.id.ivPortrait)
        val ivScreenShare = requiredView<ImageView>(view, R.id.ivScreenShare)
        val ivSeekBar = requiredView<SeekBar>(view, R.id.ivSeekBar)
        val ivVolume = requiredView<ImageView>(view, R.id.ivVolume)
        val liveProgressGroup = requiredView<Group>(view, R.id.live_progress_group)
        val llParticipantCount = requiredView<LinearLayout>(view, R.id.llParticipantCount)
        val logo1 = requiredView<AppCompatImageView>(view, R.id.logo_1)
        val logo2 = requiredView<AppCompatImageView>(view, R.id.logo_2)
        val logo3 = requiredView<AppCompatImageView>(view, R.id.logo_3)
        val logoWatermark = requiredView<AppCompatImageView>(view, R.id.logo_watermark)
        val menuGroup = requiredView<Group>(view, R.id.menuGroup)
        val playerView = requiredView<StyledPlayerView>(view, R.id.player_view)
        requiredView<AppCompatImageView>(view, R.id.progress_background)
        val publisherView = requiredView<RecyclerView>(view, R.id.publisher_view)
        val publishingAllGroup = requiredView<Group>(view, R.id.publishing_All_group)
        val publishingMicGroup = requiredView<Group>(view, R.id.publishing_Mic_group)
        val rvLandScapeWildcardMessages = requiredView<RecyclerView>(view, R.id.rvLandScapeWildcardMessages)
        val tvBroadCastMessage = requiredView<TextView>(view, R.id.tvBroadCastMessage)
        val tvInfo = requiredView<TextView>(view, R.id.tvInfo)
        val tvInteraction = requiredView<TextView>(view, R.id.tvInteraction)
        val tvParticipantCount = requiredView<TextView>(view, R.id.tvParticipantCount)
        val tvRtName = requiredView<TextView>(view, R.id.tvRtName)
        val tvShare = requiredView<TextView>(view, R.id.tvShare)
        val tvTimer = requiredView<TextView>(view, R.id.tvTimer)
        // The layout root must be a ConstraintLayout, or this cast throws.
        val root = view as ConstraintLayout
        binding = FragmentRoomLandscapeBinding(
            root,
            clBroadcastMessage,
            clInteraction,
            clInteractionParticipantView,
            clShare,
            fragmentContainer,
            disclaimerLoadingBinding,
            donutProgress,
            goingLive,
            ivCamera,
            ivCancel,
            ivFlipCamera,
            ivMic,
            ivOptions,
            ivPortrait,
            ivScreenShare,
            ivSeekBar,
            ivVolume,
            liveProgressGroup,
            llParticipantCount,
            logo1,
            logo2,
            logo3,
            logoWatermark,
            menuGroup,
            playerView,
            publisherView,
            publishingAllGroup,
            publishingMicGroup,
            rvLandScapeWildcardMessages,
            tvBroadCastMessage,
            tvInfo,
            tvInteraction,
            tvParticipantCount,
            tvRtName,
            tvShare,
            tvTimer
        )

        return root
    }

    /**
     * Searches only the children of the given view and throws NullPointerException with the
     * resource name when the id is absent.
     */
    private fun <T : View> requiredView(view: View, @IdRes id: Int): T {
        return ViewBindings.findChildViewById<T>(view, id) ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
    }

    override fun onDestroyView() {
        // Unregister ContentObserver
        contentObserver?.let {
            // Unregistered before the view goes away so a recreated view can register a new
            // observer without the old one still receiving changes.
            requireActivity().contentResolver.unregisterContentObserver(it)
        }
        contentObserver = null
        // The view lets go of the player before it is released; clearing the field makes the next
        // startPlayer build a new one.
        binding?.playerView?.player = null
        player?.release()
        player = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Everything below needs the binding that onCreateView set.
        binding?.let { mBinding ->
            mBinding.tvRtName.text = roundTableData?.title
            // Replays a count that arrived before the view existed.
            if (pendingCount != -1) updateParticipantCount(pendingCount)
            interactionFragment.setRoundTableInfo(roundTableData?.description)

            // Each logo is loaded only when its URL is present.
            roundTableData?.logoUrl3?.loadImage(binding?.logo3)
            roundTableData?.logoUrl1?.loadImage(binding?.logo1)
            roundTableData?.logoUrl2?.loadImage(binding?.logo2)

            binding?.logoWatermark?.setImageResource(R.drawable.ic_app_logo)
            // Flexbox lays the tiles out in rows, centred on both axes.
            binding?.publisherView?.layoutManager = FlexboxLayoutManager(activity).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.CENTER
                alignItems = AlignItems.CENTER
            }

            val room = roomViewModel.getRoom()

            // The adapter works on the same participants list that the add, remove and sync
            // methods change.
            publisherLandscapeAdapter = PublisherLandscapeAdapter(
                room,
                participants,
                this,
                userData?.username,
                binding?.logo2?.isVisible,
                roundTableData?.isModerator(userData),
                roundTableData?.isHost(userData),
                ParticipantOptionsListener(this),
                DownViewClickListener(this)
            )

            binding?.publisherView?.adapter = publisherLandscapeAdapter
            // Participants added while attached but before this point have no adapter to notify,
            // so they are shown here.
            if (participants.isNotEmpty()) {
                binding?.publisherView?.show()
                publisherLandscapeAdapter?.notifyDataSetChanged()
            } else {
                binding?.publisherView?.hide()
            }
            val seekBar = mBinding.ivSeekBar

            // The seek bar tracks the music stream: its maximum and current value come from the
            // audio manager, and a volume of 0 shows the muted icon.
            if (activity != null) {
                // Observed with the view's lifecycle, so observation stops when the view is
                // destroyed.
                VolumeMonitor.volumeLiveData.observe(viewLifecycleOwner, observer)

                val maxVolume = VolumeMonitor.audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                if (maxVolume != null) {
                    seekBar.max = maxVolume
                }

                val volume = VolumeMonitor.audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
                if (volume != null) {
                    seekBar.progress = volume

                    updateVolumeIcon(isMuted = volume == 0)
                }
                seekBar.setOnSeekBarChangeListener(VolumeSeekBarListener())
            }
            updatePublishingGroups()

            // Menu clicks go to the host activity, which must be a RoundTableActivity or this cast
            // throws.
            popupMenu?.let {
                val roundTableActivity = activity as RoundTableActivity
                it.setOnMenuItemClickListener { item -> roundTableActivity.onMenuItemClick(item) }
            }
            // Muted audience is for hosts and moderators only.
            popupMenu?.menu?.findItem(R.id.muted_audience)?.isVisible =
                roundTableData?.isHost(userData) == true || roundTableData?.isModerator(userData) == true
            // Report needs both checks to be explicitly false, so missing data hides it.
            popupMenu?.menu?.findItem(R.id.report)?.isVisible =
                roundTableData?.isHost(userData) == false && userData?.hasReported == false
            // Only the exit-full-screen item is offered on this screen.
            popupMenu?.menu?.findItem(R.id.full_screen)?.isVisible = false
            popupMenu?.menu?.findItem(R.id.full_screen_exit)?.isVisible = true
            // Start screen share is for publishers, and end round table is for hosts, and neither
            // is offered in SCREEN_ONLY mode.
            popupMenu?.menu?.findItem(R.id.start_screen_share)?.isVisible =
                localParticipant.isPublisher() && roundTableData?.streamingMode() != StreamingMode.SCREEN_ONLY
            popupMenu?.menu?.findItem(R.id.end_rt)?.isVisible =
                roundTableData?.isHost(userData) == true && roundTableData?.streamingMode() != StreamingMode.SCREEN_ONLY

            binding?.rvLandScapeWildcardMessages?.adapter = broadcastAdapter
            val linearSnapHelper = LinearSnapHelper()
            // Snaps the wildcard list to whole items when scrolling stops.
            linearSnapHelper.attachToRecyclerView(binding?.rvLandScapeWildcardMessages)

            broadcastAdapter?.let {
                // The landscape flag is set before the full refresh so the items redraw in
                // landscape form.
                it.isLandscape = true
                it.notifyDataSetChanged()
            }

            if (pendingPosts.isNotEmpty()) {
                // The adapter outlives the view, so posts it already holds are skipped: with 5
                // pending posts and 3 items, only posts 4 and 5 are added.
                pendingPosts.drop(broadcastAdapter?.itemCount ?: 0).forEach {
                    broadcastAdapter?.addPost(it)
                }
            } else {
                binding?.rvLandScapeWildcardMessages?.hide()
            }

            // In screen-only mode the tiles and publishing controls are hidden and the recording
            // plays from lastSeekPosition; isTimerFinishing makes the end of playback end the
            // round table.
            if (roundTableData?.streamingMode() == StreamingMode.SCREEN_ONLY) {
                binding?.publisherView?.hide()
                binding?.publishingAllGroup?.hide()
                roundTableData?.let {
                    isTimerFinishing = true
                    startPlayer(it.recordingUrl, lastSeekPosition)
                }
            }
        }
        // Runs on every view creation; onDestroyView removes the previous registration.
        registerRotationObserver()
        // Shows the menu group, which hides again after five seconds.
        updateBroadcastVisibility(false)
        binding?.let { mBinding ->
            mBinding.ivPortrait.setOnClickListener { rotateScreenToPortrait() }
            mBinding.ivOptions.setOnClickListener(ToolbarActionClickListener(this, 0))
            mBinding.ivFlipCamera.setOnClickListener(CameraClickListener(this, 0))
            mBinding.ivCamera.setOnClickListener(CameraInteractionClickListener(this, mBinding, 0))
            mBinding.ivMic.setOnClickListener(InteractionClickListener(this, mBinding, 1))
            mBinding.ivScreenShare.setOnClickListener(
                com.beldetro.pro.uikit.ui_components.chats.DispatchingClickListener(this, 28)
            )
            mBinding.ivVolume.setOnClickListener(VolumeClickListener(this, mBinding, 1))
            mBinding.clShare.setOnClickListener(ToolbarActionClickListener(this, 1))
            binding?.root?.setOnClickListener(CameraClickListener(this, 1))
            mBinding.clInteraction.setOnClickListener(CameraInteractionClickListener(this, mBinding, 1))
            mBinding.llParticipantCount.setOnClickListener(InteractionClickListener(this, mBinding, 0))
            mBinding.ivCancel.setOnClickListener(
                com.beldetro.pro.uikit.ui_components.groups.group_members.ClickDispatcher2(this, 19, mBinding)
            )
            mBinding.clBroadcastMessage.setOnClickListener(VolumeClickListener(this, mBinding, 0))
        }

        updateControlIcons()

        // No start time counts as offset 0, which shows none of the start screens below.
        val localTimeElapsedSeconds = roundTableData?.startTime?.let { interactionViewModel.secondsFrom(it) } ?: 0L
        lastPosition = localTimeElapsedSeconds
        val finalRemainingSeconds = roundTableData?.endTime?.let {
            interactionViewModel.secondsFrom(it)
        }
        // The start screen is chosen only when an end time exists; the remaining time is pushed to
        // the view model first.
        if (isAdded && finalRemainingSeconds != null) {
            interactionViewModel.updateRemainingTime(finalRemainingSeconds)
            val position = lastPosition
            // For -3 the disclaimer shows; for -30 the countdown starts, or the participants panel
            // shows when the timer has ended; for 20 a TimerFragment counts from 20; for 10 the
            // donut countdown runs; 0 does nothing.
            when {
                position < 0L -> {
                    if (roundTableData?.preRecordedUrl.isNullOrBlank()) {
                        if (lastPosition > -5L) {
                            displayDisclaimer(isFromMenu = false)
                        } else if (wasTimerEnded) {
                            showChildFragment(participantFragment, false)
                            lastPosition = 0L
                        } else {
                            showTimerFragment()
                        }
                    } else {
                        if (lastPosition > -5L) {
                            displayDisclaimer(isFromMenu = false)
                        } else if (wasTimerEnded) {
                            showChildFragment(participantFragment, false)
                            lastPosition = 0L
                        } else {
                            showTimerFragment()
                        }
                    }
                }
                position > 0L -> {
                    if (position > 15L) {
                        val timerFragment = TimerFragment().apply {
                            arguments = bundleOf(
                                "timer_seconds" to position,
                                "is_moderator_joined" to false
                            )
                        }
                        // This timer is not stored in timerFragment and is marked as not
                        // moderator-joined.
                        showChildFragment(timerFragment, true)
                    } else if (position in 1L..15L) {
                        observeDonutTimer()
                    } else {
                        activity?.finish()
                    }
                }
            }
        }
    }

    private fun registerRotationObserver() {
        // The handler uses the calling thread's looper, so changes are reported on the thread that
        // registers, the main thread when called from onViewCreated.
        val handler = Looper.myLooper()?.let { Handler(it) }
        contentObserver = SensorOrientationObserver(this, handler)

        // Watches the system auto-rotate setting; true also reports changes under that URI.
        requireActivity().contentResolver.registerContentObserver(
            Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
            true,
            contentObserver!!
        )
    }

    /**
     * Forces portrait at once; after three seconds orientation follows the sensor again only if
     * the system auto-rotate setting is 1, otherwise portrait stays.
     */
    fun rotateScreenToPortrait() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        lifecycleScope.launch {
            delay(3000L)
            if (Settings.System.getInt(
                    requireActivity().contentResolver,
                    Settings.System.ACCELEROMETER_ROTATION,
                    0
                ) == 1
            ) {
                // Allow automatic rotation if it's enabled
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
        }
    }

    /**
     * Observes VolumeMonitor.volumeLiveData from onViewCreated.
     */
    private val observer = ResultObserver(this, 12)

    /**
     * Sets the volume icon and sends a "LANDSCAPE" broadcast with IS_MUTED for any receiver
     * listening; requireContext() throws if the fragment is detached.
     */
    fun updateVolumeIcon(isMuted: Boolean) {
        binding?.ivVolume?.setImageByFlag(isMuted, R.drawable.ic_volume_mute_white, R.drawable.ic_volume_fullscreen)
        val intent = Intent("LANDSCAPE")
        intent.putExtra("IS_MUTED", isMuted)
        requireContext().sendBroadcast(intent)
    }

    /**
     * Acts only on STATE_ENDED; other playback states are ignored.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_ENDED -> {
                    // Playback has ended, so the offset resets and the participants panel replaces
                    // the player.
                    lastPosition = 0L

                    showChildFragment(participantFragment, false)
                    binding?.playerView?.hide()

                    if (isPlayerReady) {
                        isPlayerReady = false
                    }
                    // Reports the end only for a recording started in screen-only mode, and only
                    // once.
                    if (isTimerFinishing) {
                        isTimerFinishing = false
                        mediaCallback?.onRoundTableEnded("isRtEndedByTimer")
                    }
                }
            }
        }
    }

    /**
     * Shows a child panel in the container. It returns at once when the panel is already visible
     * or this fragment is not added. The boolean only decides whether the panel container is shown
     * first.
     */
    private fun showChildFragment(fragment: RoundTableBaseFragment, showTimerFragment: Boolean) {
        if (fragment.isVisible) return
        if (!isAdded) return
        if (showTimerFragment) binding?.clInteractionParticipantView?.show()

        childFragmentManager.beginTransaction().apply {
            // A panel added earlier is just shown again; a new one first gets the call controller,
            // user data and round-table data, then is added to the container.
            if (fragment.isAdded) {
                show(fragment)
            } else {
                binding?.container?.let { containerView ->
                    val id = containerView.id
                    callController?.let {
                        fragment.helper = it
                    }
                    fragment.listener = userData
                    fragment.callbacks = roundTableData
                    add(id, fragment)
                }
            }
            // The other added panels are hidden when a TimerFragment or DescriptionFragment is
            // shown, so they can come back with show(); any other panel removes them.
            childFragmentManager.fragments.forEach {
                if (it != fragment && it.isAdded) {
                    if (fragment is TimerFragment || fragment is DescriptionFragment) {
                        hide(it)
                    } else {
                        remove(it)
                    }
                }
            }
        }.commitAllowingStateLoss()
    }

    private fun syncLayoutMode() {
        // Over capacity, tiles move from the end into the hidden list. With room for 4 and tiles
        // P1..P6, P6 and then P5 are hidden. The refill branch takes from the hidden list's end,
        // so P5 returns before P6 and the tile order is restored.
        if (LayoutState.layoutMode.maxParticipants() < participants.size) {
            while (participants.size > LayoutState.layoutMode.maxParticipants() && participants.isNotEmpty()) {
                hiddenParticipants.add(participants.last())
                participants.removeAt(participants.size - 1)
            }
            publisherLandscapeAdapter?.notifyDataSetChanged()
        } else {
            while (LayoutState.layoutMode.maxParticipants() > participants.size && hiddenParticipants.isNotEmpty()) {
                // addParticipant redraws the tiles; the entry is removed from the hidden list only
                // after it has a tile.
                addParticipant(hiddenParticipants.last())
                hiddenParticipants.removeAt(hiddenParticipants.size - 1)
            }
        }
        if (isAdded) {
            binding?.publisherView?.let {
                // The strip's measured height is passed to the adapter as the tile height; it is 0
                // if the strip has not been measured yet.
                val imageHeight = it.measuredHeight
                publisherLandscapeAdapter?.setItemHeight(imageHeight)
            }
        }
    }

    /**
     * Runs the short countdown before going live: shows the donut, hides the banner and the panel
     * container, then collects donutTimerFlow starting from lastPosition. It is tied to the
     * fragment's lifecycle, not the view's.
     */
    fun observeDonutTimer() {
        if (!isAdded) return
        binding?.liveProgressGroup?.show()
        binding?.goingLive?.hide()
        binding?.clInteractionParticipantView?.hide()
        lifecycleScope.launch {
            // conflate() lets a slow collector skip to the newest value instead of handling each
            // one.
            interactionViewModel.donutTimerFlow(lastPosition).conflate().collect(object : FlowCollector<Triple<Long, Int, Boolean>> {
                @SuppressLint("SetTextI18n")
                override suspend fun emit(value: Triple<Long, Int, Boolean>) {
                    // A true third value starts a new infinite flashing fade (800 ms, reversing)
                    // on the donut group.
                    if (value.third) {
                        val flashingAnimation = AlphaAnimation(0.0f, 1.0f)
                        flashingAnimation.duration = 800
                        flashingAnimation.startOffset = 20
                        flashingAnimation.repeatMode = Animation.REVERSE
                        flashingAnimation.repeatCount = Animation.INFINITE
                        binding?.liveProgressGroup?.startAnimation(flashingAnimation)
                    }

                    binding?.donutProgress?.let {
                        val secondsLeft = value.first.toString()
                        // Single digits are padded, so 7 shows as "07" and 12 as "12".
                        it.text = if (secondsLeft.length == 1) "0$secondsLeft" else secondsLeft
                    }
                    // Below 2 seconds left the flashing stops and the activity finishes.
                    if (value.first < 2L) {
                        binding?.liveProgressGroup?.clearAnimation()
                        activity?.finish()
                    }
                }
            })
        }
    }

    /** Shows or hides the start countdown: the donut group and its timer text. */
    fun setTimerVisible(visible: Boolean) {
        // GONE, not INVISIBLE, so the hidden countdown takes no layout space.
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding?.liveProgressGroup?.visibility = visibility
        binding?.tvTimer?.visibility = visibility
    }

    /**
     * Shows or hides menuGroup. A call with true while it is visible hides it at once. Every other
     * call, including true while it is hidden, shows it and hides it again after five seconds.
     */
    fun updateBroadcastVisibility(hide: Boolean) {
        wildcardMsgHideCoroutine?.cancel()
        val hideBroadcastAndTimer = binding?.menuGroup?.visibility == View.VISIBLE && hide
        if (hideBroadcastAndTimer) {
            binding?.menuGroup?.hide()
            return
        }
        binding?.menuGroup?.show()
        wildcardMsgHideCoroutine = lifecycleScope.launch(Dispatchers.IO) {
            delay(5000)
            withContext(Dispatchers.Main) {
                binding?.menuGroup?.hide()
            }
        }
    }

    /** The options menu the toolbar's options button shows. */
    val menuPresenter: PopupMenu? get() = popupMenu
    /**
     * Returns the same instance as menuPresenter, rebuilt when the options button changes.
     */
    fun getOptionsMenu(): PopupMenu? = popupMenu

    /** After the options menu closes, the broadcast group shows again and hides after 5 seconds. */
    fun onOptionsDismissed() = updateBroadcastVisibility(false)

    /** The wildcard messages received so far (kept for replay in [pendingPosts]). */
    val wildcardUsers: List<Post> get() = pendingPosts

    /** The start offset in seconds; 0 once the round table is live. The panels react only then. */
    val activeInteractionId: Long get() = lastPosition
    /**
     * Same value as activeInteractionId.
     */
    val viewedAt: Long get() = lastPosition

    /** The participants panel and the interactions panel of the landscape screen. */
    fun getParticipantDialog(): RoundTableBaseFragment = participantFragment
    fun getParticipantUser(): RoundTableBaseFragment = interactionFragment

    /**
     * showContainer only decides whether the panel container is shown before the panel.
     */
    fun showParticipantPanel(panel: RoundTableBaseFragment, showContainer: Boolean) =
        showChildFragment(panel, showContainer)

    /** Read by the landscape buttons' dispatchers: 0 once live, and the round table's share state. */
    val participantCount: Long get() = lastPosition
    /**
     * The round-table data, or null when none was passed.
     */
    val screenShareState: LibRoundTableData? get() = roundTableData

    /** The start offset in seconds (0 = live), as the disclaimer's end resets it. */
    var startOffset: Long
        get() = lastPosition
        set(value) { lastPosition = value }

    /** Shows the disclaimer for five seconds (from the menu: without the going-live banner after it). */
    fun showDisclaimer(isFromMenu: Boolean) = displayDisclaimer(isFromMenu)

    /** Opens the countdown before the start. */
    fun showTimer() = showTimerFragment()

    /** Set when the camera switch is asked for from the landscape controls. */
    var isSwitchingCamera = false

    /** The message list reports the position to scroll to (-1 for the last message). */
    fun wildcardPositionChangeListener(position: Int) = scrollToItem(position)
}
