/*
 * Joins a round table session and drives its screen. A bundled clip plays while the join request
 * runs, and the join response connects the room. registerRoomObservers then chooses a waiting
 * timer, a donut countdown, the disclaimer, the intro video or the controls from the seconds left
 * until the start. Room events feed three participant lists (tiles on screen, waiting publishers,
 * non-publishers), and a publisher being added is first taken out of all of them. Child panels
 * share one container through showChildFragment. Companion collections and LayoutModeManager's
 * mode are process-wide, so onDestroyView disconnects, releases the player and resets them.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.jalrivan.app.api.Post
import com.jalrivan.app.profile.ProfileActivity
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.database.ContentObserver
import android.media.AudioManager
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearSnapHelper
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.jalrivan.app.R
import com.jalrivan.app.api.ActionResponse.RoundTableDetails
import com.jalrivan.app.roundtable.BroadcastMessageAdapter
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.rt.service.RoundTableService
import com.jalrivan.app.rt.service.VolumeMonitor
import com.jalrivan.app.realtime.view.adapter.PublisherAdapter
import com.jalrivan.app.rt.viewmodel.CallViewModel
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.ToastUtils
import com.prinoria.viewmodel.RoomViewModel
import com.prinoria.viewmodel.stopScreenShare
import com.prinoria.viewmodel.switchCameraMode
import com.prinoria.viewmodel.RoundTableViewModel
import databinding.FragmentRoomBinding
import util.hasFlagSet as canPublish
import extensions.hide
import extensions.isHost
import extensions.isStreaming
import extensions.show
import extensions.setToggleIcon as toggleImage
import images.loadImageIfNotEmpty
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.Participant
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util4.AppUtils as LayoutModeManager
import room.listener.CallController
import room.listener.MediaCallback
import room.listener.MeetingCallbacks
import room.listener.ParticipantListener
import room.listener.RoomEventListener
import com.jalrivan.app.allhomevideos.fragment.ResultObserver
import app.roundtable.LayoutMode
import app.roundtable.PictureInPictureHelper
import mode.ScreenMode
import domain.model.LibRoundTableData
import domain.model.DisclaimerData
import domain.model.LoggedInUserData
import android.widget.LinearLayout
import androidx.lifecycle.viewmodel.CreationExtras
import app.room.event.RoomEvent
import kotlinx.coroutines.flow.FlowCollector
import app.util5.AppUtils
import app.room.event.Resource
import domain.model.LibRtJoinRoundTableData

/**
 * Fragment hosting a round table room: the published participant tiles, the video player used
 * before and after the live session and the child control fragments.
 */
class RoomFragment : HiltSecondaryFragment(), ParticipantListener, CallController {
    /**
     * Set in onCreateView; almost every view access goes through ?. so calls arriving while there
     * is no view do nothing instead of throwing.
     */
    var binding: FragmentRoomBinding? = null
    /**
     * Both are read in onCreate from the "round_table_data" and "user_data" arguments; either is
     * null when missing or of another type, and the role checks written as == true then come out
     * false.
     */
    var roundTableData: LibRoundTableData? = null
    var userData: LoggedInUserData? = null
    /**
     * Taken from hasRecording() in registerRoomObservers; while true, setVisible never holds
     * speakers back to wait for the moderator.
     */
    private var isRecording = false
    /**
     * Set by showLiveParticipantViews, so addParticipant enables and publishes the local tracks
     * only the first time the local participant gets a tile.
     */
    private var roomStarted = false
    var layoutRequested = false

    /**
     * Activity-scoped, so the host activity and sibling fragments share these view model instances
     * and the room they hold.
     */
    val roundTableViewModel: RoundTableViewModel by activityViewModels()
    val roomViewModel: RoomViewModel by activityViewModels()
    /**
     * The same list instance is handed to roomAdapter, so tile changes are made on this list and
     * followed by a notify call; addParticipant and onTrackEvent keep its size within
     * LayoutModeManager.layoutMode.maxParticipants().
     */
    private val participantsOnScreen by lazy { arrayListOf<Participant>() }
    /**
     * Publishers without a tile; onTrackEvent draws from its end when the layout allows more
     * tiles, and addToSecondary keeps its identities unique.
     */
    private val participantsList by lazy { arrayListOf<Participant>() }
    /**
     * Participants added as non-publishers; they get no tile and only count towards the
     * participant total.
     */
    private val participantsBuffer by lazy { arrayListOf<Participant>() }
    /**
     * Built on first use in onViewCreated, after onCreate has read the arguments and onCreateView
     * has set binding; the roles and logo2's visibility are passed as values taken at that moment.
     */
    private val roomAdapter: PublisherAdapter by lazy {
        PublisherAdapter(
            roomViewModel.room,
            participantsOnScreen,
            this,
            userData?.urlHeader.orEmpty(),
            roundTableData?.isSpeaker(userData),
            roundTableData?.isModerator(userData),
            binding?.logo2?.let { it.visibility == View.VISIBLE },
            OptionsListenerFunction(this)
        )
    }
    /**
     * Each panel is created once per fragment and reused by showChildFragment, which wires helper,
     * listener and callbacks when a RoundTableBaseFragment is first added.
     */
    val participantsFragment by lazy { ParticipantFragment() }
    val audienceControlsFragment by lazy { RoundTableDetailsFragment() }
    val callViewModel: CallViewModel by activityViewModels()
    private val speakerControlsFragment by lazy { RoundTableInteractionFragment() }
    private val descriptionFragment by lazy { DescriptionFragment() }
    private val audienceListFragment by lazy { ChatFragment.newInstance(false) }
    val audienceFragment by lazy { ChatFragment.newInstance(true) }
    private val raiseHandFragment by lazy { RaiseHandChatUsersFragment() }
    /** The video panel; the room's events update its posts and indicators. */
    val videoFragment by lazy { RoundTableVideoFragment().also { it.room = this } }

    /** The wildcard strip's adapter and the host's listener, as the wildcard-messages result (ResultObserver 11) fills them. */
    fun timelineAdapter(): BroadcastMessageAdapter? = wildcardAdapter

    /** The participants' tiles list (the publisher grid). */
    val participantAdapter: PublisherAdapter get() = roomAdapter

    val postsHelper: RoomEventListener? get() = participantListener

    /** The speaker panel, which lists the room's posts and polls. */
    val interactionPanel: RoundTableInteractionFragment get() = speakerControlsFragment

    /** The panelists' chat (the chat panel that is not the raise-hand chat). */
    val chatLazy: Lazy<ChatFragment> get() = lazyOf(audienceListFragment)

    /** Set once the five-minutes-left warning has been shown. */
    var aboutToEndShown = false

    /** Set when the room's meeting-started event arrives. */
    var pendingJoin = false

    /** Set once the moderator is in the room (the room's moderator-joined event): speakers no longer wait for them. */
    var moderatorJoined = false

    /** A room refresh reloads the round table's details into the details panel. */
    val roomController: RoundTableDetailsFragment get() = audienceControlsFragment
    /**
     * All three are the host context cast in onAttach; a host that does not implement an interface
     * leaves its field null, and every call through it is skipped.
     */
    var roomListener: MeetingCallbacks? = null
    var roomActionListener: MediaCallback? = null
    var participantListener: RoomEventListener? = null
    /**
     * Guards setVisible so a non-publisher's local participant is set up once, however often the
     * controls are shown.
     */
    private var roomJoinRequested = false
    /**
     * Built lazily against the activity, or null if there is none at first use; decoder fallback
     * lets ExoPlayer try another decoder when the preferred one cannot be initialised. Released in
     * onDestroyView.
     */
    private val playerInstance: ExoPlayer? by lazy {
        activity?.let {
            ExoPlayer.Builder(it, DefaultRenderersFactory(it).setEnableDecoderFallback(true)).build()
        }
    }
    /**
     * Shared by the HLS and progressive sources that playVideo builds; it needs an attached
     * context on first use.
     */
    private val dataSourceFactory by lazy { DefaultDataSource.Factory(requireContext()) }
    /** The wildcard (moderator-promoted) posts strip: a tap shows the whole text, close hides the strip. */
    val wildcardAdapter: BroadcastMessageAdapter? by lazy {
        activity?.let {
            BroadcastMessageAdapter(
                it,
                { post -> showMessageDialog(post.text) },
                { binding?.wildcardMessagesView?.hide() },
                { position -> scrollWildcardMessages(position) }
            )
        }
    }
    /**
     * Set when a type 3 room starts replaying its recording; on STATE_READY it turns
     * picture-in-picture on, and on STATE_ENDED it is cleared and "isRtEndedByTimer" is reported.
     */
    private var shareScreenFlag = false
    /**
     * roomEndedFlag and isEndedByModerator are only read when playback ends, to pick the code sent
     * through onCodeReceived.
     */
    var roomEndedFlag = false
    var isEndedByModerator = false
    /**
     * Set right before an intro video plays; when that playback ends, the publishing state saved
     * by setDisclaimerState(false) is restored and the controls appear.
     */
    var timerEndPending = false
    /** Set while a requested time extension has not come back from the room yet. */
    var isExtensionPending = false
    /**
     * Camera and microphone flags captured by setDisclaimerState(false) and replayed by
     * setDisclaimerState(true); it stays null until the first save, so a restore before any save
     * changes nothing.
     */
    private var savedVisibilityState: Pair<Boolean?, Boolean?>? = null

    /**
     * Registered on the accelerometer rotation setting in registerVolumeObserver; unregistered and
     * cleared in onDestroyView.
     */
    private var volumeObserver: PortraitOrientationObserver? = null

    /**
     * Each hide timer replaces the previous one: onFinish and displayDisclaimer cancel the running
     * job first, so repeated triggers keep the view up for a full 3 s or 5 s from the last
     * trigger.
     */
    private var volumeViewJob: Job? = null
    private var disclaimerJob: Job? = null

    /** Every permission the room asked for was granted: the room's observers start. */
    fun onPermissionsGranted() = registerRoomObservers()

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment is created. all on an empty result map is true, so an empty result also
     * registers the observers.
     */
    val launcherPermissions = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.values.all { it }) {
            registerRoomObservers()
        }
    }

    /**
     * Any join response connects the room with its token; once connected, observeRoomState asks
     * for the permissions and registers the room's observers.
     */
    private val joinObserver = Observer<Any?> {
        ((it as? Resource.OnSuccess<*>)?.data as? LibRtJoinRoundTableData)?.token?.let { token -> roomViewModel.token = token }
        // Connects whatever the response is: a failure, or a reply without a token, keeps whatever
        // token roomViewModel already holds.
        roomViewModel.connectToRoom()
    }

    val launcherScreenCapture = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data
        // The returned intent is passed on as is, including null when the system returns no data.
        roomViewModel.startScreenShare(data)
    }

    private val volumeBarListener = Observer<Int> { currentVolume ->
        binding?.apply {
            volumeBar.progress = currentVolume
            // A volume of 0 is shown as muted.
            updateVolumeIcon(currentVolume == 0)
        }
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // In this fragment, only recording replay (shareScreenFlag) makes picture-in-picture
            // available, once the stream is ready.
            if (playbackState == Player.STATE_READY) {
                if (shareScreenFlag) {
                    PictureInPictureHelper.enabled = true
                }
            } else if (playbackState == Player.STATE_ENDED) {
                // The three checks below are independent, so one ending can both show the controls
                // and report an end code.
                binding?.playerView?.hide()
                if (timerEndPending) {
                    timerEndPending = false
                    setDisclaimerState(true)
                    setVisible(false)
                }
                // Codes sent: when the moderator ended the room, the moderator gets null and other
                // users get "isEnded"; a room ended by its timer sends "isRtEndedByTimer".
                if (roomEndedFlag) {
                    if (isEndedByModerator) {
                        if (roundTableData?.isModerator(userData) == true) {
                            roomActionListener?.onCodeReceived(null)
                        } else {
                            roomActionListener?.onCodeReceived("isEnded")
                        }
                    } else {
                        roomActionListener?.onCodeReceived("isRtEndedByTimer")
                    }
                }
                // The end of a replayed recording is reported the same way as a timer end.
                if (shareScreenFlag) {
                    shareScreenFlag = false
                    roomActionListener?.onCodeReceived("isRtEndedByTimer")
                }
            }
        }
    }

    /**
     * Only String responses are shown; any other response type is ignored.
     */
    private val userProfileObserver = Observer<Any?> { response ->
        (response as? String)?.let { showMessageDialog(it) }
    }

    private val wildcardMessagesObserver = Observer<Any?> {
        // -1 scrolls the strip to its last message once new wildcard messages arrive.
        scrollWildcardMessages(-1)
    }

    private val participantsObserver = Observer<Any?> {
        updateParticipantCount()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each cast gives null when the host does not implement that interface.
        roomListener = context as? MeetingCallbacks
        roomActionListener = context as? MediaCallback
        participantListener = context as? RoomEventListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before the arguments are read, so it cannot depend on roundTableData.
        roomListener?.onSessionStarted(ScreenMode.DEFAULT)
        arguments?.let {
            // API 33 and above use the typed getParcelable; older versions fetch the value untyped
            // and cast it with as?, so a value of another type gives null instead of throwing.
            roundTableData =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable(
                    "round_table_data",
                    LibRoundTableData::class.java
                ) else it.getParcelable<Parcelable>("round_table_data") as? LibRoundTableData

            userData =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable(
                    "user_data",
                    LoggedInUserData::class.java
                ) else it.getParcelable<Parcelable>("user_data") as? LoggedInUserData
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here; the fragment manager adds the returned root itself.
        val roomBinding = FragmentRoomBinding.inflate(inflater, container, false)
        binding = roomBinding
        return roomBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bundled clip plays while the join request and room connection run; later playVideo
        // calls replace its media source.
        playVideo(RawResourceDataSource.buildRawResourceUri(R.raw.jalrivan_video))

        roundTableViewModel.joinRoundTable(userData, roundTableData?.id)

        roundTableViewModel.joinResponse().observe(viewLifecycleOwner, joinObserver)
        // Launched in the view's lifecycle scope, so observing the room state stops when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { observeRoomState() }

        // The disclaimer's text (get_disclaimer) for the overlay displayDisclaimer shows.
        roundTableViewModel.getDisclaimerLiveData().observe(viewLifecycleOwner) { reply ->
            ((reply as? Resource.OnSuccess<*>)?.data as? List<*>)?.firstOrNull()?.let {
                // Only the first item of the reply's list is used; the cast is unchecked, so an
                // item of another type throws.
                binding?.disclaimerView?.tvDisclaimer?.text = (it as DisclaimerData).disclaimer
            }
        }
        userData?.let { roundTableViewModel.getDisclaimer(it) }

        loadRoundTableImages()

        // Tiles flow in rows, centred on both axes, and wrap when a row is full.
        binding?.publisherView?.layoutManager =
            FlexboxLayoutManager(activity).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.CENTER
                alignItems = AlignItems.CENTER
            }
        binding?.publisherView?.adapter = roomAdapter
        binding?.switchCamera?.setOnClickListener { lifecycleScope.launch { roomViewModel.switchCameraMode() } }
        // layoutListener is this fragment, set by registerVolumeObserver below before any tap can
        // happen. The button therefore ends in onMuteChanged, which turns the screen to landscape
        // and resizes the tiles.
        binding?.fullScreen?.setOnClickListener { LayoutModeManager.layoutListener?.onMuteChanged(true) }

        registerVolumeObserver()

        // The setup inside runs once per bar, so the audio manager lookup, the unmute, the
        // receiver registration and the LiveData observer each run twice; only the maximum, the
        // progress and the listener are set per bar.
        arrayOf(binding?.volumeBar, binding?.expandedVolumeBar).forEach { bar ->
            activity?.apply {
                VolumeMonitor.audioManager = getSystemService(AudioManager::class.java)
                // Unmutes the music stream on entry with flag 0, so no system volume UI appears.
                VolumeMonitor.audioManager?.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_UNMUTE,
                    0
                )

                // Register BroadcastReceiver to track the volume changes.
                val filter = IntentFilter()
                filter.addAction("android.media.VOLUME_CHANGED_ACTION")
                registerReceiver(VolumeMonitor.volumeReceiver, filter)
                VolumeMonitor.volumeLiveData.observe(
                    viewLifecycleOwner,
                    volumeBarListener
                )
                // The bar's range is the stream's own step count, so progress equals the stream
                // volume index; for a stream with 15 steps, progress 7 is volume 7.
                val maxLevel = VolumeMonitor.audioManager?.getStreamMaxVolume(
                    AudioManager.STREAM_MUSIC
                )
                if (maxLevel != null && bar != null) {
                    bar.max = maxLevel
                }
                val currentVolume = VolumeMonitor.audioManager?.getStreamVolume(
                    AudioManager.STREAM_MUSIC
                )
                currentVolume?.let {
                    bar?.progress = it
                    // Update the volume icon.
                    updateVolumeIcon(it == 0)
                }

                bar?.setOnSeekBarChangeListener(StreamVolumeListener())
            }
        }

        roundTableViewModel.fetchUserProfile(userData)

        roundTableViewModel.userProfile().observe(viewLifecycleOwner, userProfileObserver)
    }

    override fun onDestroyView() {
        // The room is disconnected first. Then the service started in registerRoomObservers is
        // stopped, and the volume receiver registered in onViewCreated is unregistered.
        roomViewModel.room.disconnect()
        activity?.stopService(roomServiceIntent)
        activity?.unregisterReceiver(VolumeMonitor.volumeReceiver)
        // LayoutModeManager's fields are static, so the listener is dropped and both modes go back
        // to GALLERY for the next room.
        LayoutModeManager.layoutListener = null
        LayoutModeManager.layoutMode = LayoutMode.GALLERY
        LayoutModeManager.previousLayoutMode = LayoutMode.GALLERY
        playerInstance?.stop()
        playerInstance?.release()
        // PictureInPictureHelper's flag is static as well and is switched off with the room.
        PictureInPictureHelper.enabled = false
        binding?.publisherView?.adapter = null
        volumeObserver?.let {
            requireActivity().contentResolver.unregisterContentObserver(
                it
            )
        }
        volumeObserver = null
        // The companion state is shared by every instance, so it is cleared here; otherwise the
        // next room would start with this room's screen sharer and identities.
        activeScreenShareParticipant = null
        participantList.clear()
        participantSet.clear()
        super.onDestroyView()
    }

    /**
     * Built once, so the title is the round table name at first use; registerRoomObservers starts
     * the service with it and onDestroyView stops it.
     */
    private val roomServiceIntent by lazy {
        Intent(activity, RoundTableService::class.java).apply {
            putExtra("title", roundTableData?.name)
        }
    }

    /** A raised hand (value 1) switches a plain participant's microphone controls on. */
    fun setRoomControlsActivated(activated: Boolean) = setMicIconsActivated(activated)

    /**
     * Both panels' mic buttons follow the same state; a panel whose view does not exist yet is
     * skipped.
     */
    private fun setMicIconsActivated(activated: Boolean) {
        participantsFragment.binding?.mic?.isActivated = activated
        speakerControlsFragment.binding?.mic?.isActivated = activated
    }

    private fun showMessageDialog(message: String?) {
        AlertDialog.Builder(activity).setMessage(message)
            .setPositiveButton(getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    fun scrollWildcardMessages(position: Int) {
        if (position == -1) {
            binding?.wildcardMessagesView?.let {
                // The last message; none yet, nothing to scroll to (-1 is no position).
                wildcardAdapter?.itemCount?.takeIf { n -> n > 0 }?.let { n -> it.smoothScrollToPosition(n - 1) }
            }
        } else {
            // Any other position comes from the adapter's scroll callback and is used as is.
            binding?.wildcardMessagesView?.smoothScrollToPosition(position)
        }
    }

    private fun loadRoundTableImages() {
        // Each logo slot is filled from its own field and skipped when that field is null.
        roundTableData?.orgLogo?.let { loadImageIfNotEmpty(it, binding?.logo1) }
        roundTableData?.brandLogo?.let { loadImageIfNotEmpty(it, binding?.logo2) }
        roundTableData?.subBrandLogo?.let { loadImageIfNotEmpty(it, binding?.logo3) }

        binding?.logoWatermark?.let {
            // The watermark always shows the app's own logo, whatever the round table data.
            it.setImageResource(R.drawable.ic_app_logo)
        }
    }

    /**
     * Callers pass either a uri (the bundled clip) or a url (intro or recording). uri wins when
     * both are given. With neither, no new source is set and the player is prepared again with
     * what it already holds.
     */
    fun playVideo(
        uri: Uri? = null,
        url: String? = null,
        startPosition: Long? = 0L
    ) {
        binding?.playerView?.show()
        val player = getPlayer()
        player?.apply {
            val mediaItem = when {
                uri != null -> MediaItem.fromUri(uri)
                url != null -> MediaItem.Builder().setUri(url).build()
                else -> null
            }
            // The query is cut off, and everything from the last dot is taken as the type: a url
            // ending in index.m3u8?t=1 gives .m3u8 and an HLS source, while one ending in clip.mp4
            // gives .mp4 and a progressive source. The comparison ignores case.
            val mediaType = url?.substringBefore('?')?.let { it.substring(it.lastIndexOf(".")) }
            if (mediaItem != null) {
                val mediaSource = if (mediaType != null && mediaType.equals(".m3u8", ignoreCase = true)) {
                    HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
                } else {
                    ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
                }
                setMediaSource(mediaSource)
            }
            // A new DefaultTrackSelector is built only to produce parameters that cap video at
            // 1280×720; those are copied onto the player's own selector, and nothing changes if
            // the player has none.
            val trackSelector = DefaultTrackSelector(requireContext())
            trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoSize(1280, 720))
            this.trackSelector?.setParameters(trackSelector.parameters)
            // The listener carries the STATE_ENDED handling for intro and recording playback.
            addListener(playerListener)
            // startPosition is in milliseconds. Callers pass the time elapsed since the scheduled
            // start, so a late joiner lands where the session is: joining 8 s late seeks to 8000
            // ms. Null skips the seek.
            startPosition?.let { seekTo(it) }
            volume = 1f
            // playWhenReady is set before prepare, so playback starts as soon as the source is
            // ready.
            playWhenReady = true
            prepare()
        }
        binding?.playerView?.player = player
    }

    fun getPlayer(): ExoPlayer? = playerInstance

    /**
     * A current share is stopped. Otherwise a new share is requested only when nobody in the room
     * is sharing, and the result of the system consent screen goes to launcherScreenCapture.
     */
    fun requestScreenCapture(isSharing: Boolean) {
        if (isSharing) {
            lifecycleScope.launch { roomViewModel.stopScreenShare() }
        } else if (activeScreenShareParticipant == null) {
            val manager =
                activity?.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            val captureIntent = manager.createScreenCaptureIntent()
            launcherScreenCapture.launch(captureIntent)
        }
    }

    /**
     * Speakers who are neither recording nor host, in any room type but 3, don't reach the controls
     * here while the moderator is not in the room. They get a pending timer extended by 600 seconds
     * instead (waiting for the moderator); the audience gets its controls, and
     * from them (their interaction button, their last message) the interactions panel.
     */
    override fun setVisible(visible: Boolean) {
        // Room type 3 replays the recording of the session.
        if (!isRecording && !visibleRoomParticipant.isHost() && visibleRoomParticipant.canPublish() &&
            !moderatorJoined && roomViewModel.room.remoteParticipants.values.none { it.isHost() } &&
            (roundTableData?.getStreamingType() ?: 0) != 3
        ) {
            if (!isRecording && !visibleRoomParticipant.isHost()) {
                // Seconds until the scheduled start, or 0 when there is no start time or no value
                // for it. The timer gets 600 more: a start 30 s away shows a 630 s timer, and the
                // remaining session time grows by the same 600.
                val startSeconds =
                    roundTableData?.startTime?.let { callViewModel.secondsUntil(it) } ?: 0L
                callViewModel.updateRemainingTime(callViewModel.remainingTime + 600)
                val fragment = TimerFragment()
                fragment.arguments = bundleOf(
                    "timer_seconds" to startSeconds + 600,
                    "is_moderator_joined" to true
                )
                showChildFragment(fragment)
            }
            // Returning here skips the control panels, the local participant setup and the
            // recording replay until a later setVisible call gets past the check above.
            return
        }
        // The interactions panel's raise hand (showDialog): the audience's own chat with the moderator, the raised hands for the others.
        speakerControlsFragment.raiseHandVisible = true
        // The panel chat's button: those on stage (who can publish) chat with the panel.
        speakerControlsFragment.canAttach = visibleRoomParticipant.canPublish()
        // Publishers, and anyone whose audience controls are already showing, get the speaker
        // panel; everyone else gets the audience controls.
        if (visibleRoomParticipant.canPublish() || audienceControlsFragment.isVisible) showChildFragment(speakerControlsFragment) else showAudienceControls()
        // Publishers set up their local participant in registerRoomObservers; this covers everyone
        // else, once per fragment.
        if (!roomJoinRequested && !visibleRoomParticipant.canPublish()) {
            roomViewModel.setUpLocalParticipant()
            roomJoinRequested = true
        }
        if (visible) {
            // Acts as a tap on the speaker panel's start button. showChildFragment only schedules
            // its transaction, so the tap happens only if the panel's view already exists.
            speakerControlsFragment.binding?.startButton?.callOnClick()
        }
        if ((roundTableData?.getStreamingType() ?: 0) == 3) {
            roundTableData?.let { data ->
                shareScreenFlag = true
                // Replay starts at the live point: a session that began 90 s ago seeks to 90000
                // ms. When toMillis gives null, elapsed is null and no seek is made.
                val now = Calendar.getInstance().timeInMillis
                val start = callViewModel.toMillis(data.startTime)
                val elapsed = start?.let { now - it }
                val url = data.recordedVideoUrl
                // An empty recording URL shows an error toast and reports a null code instead of
                // playing.
                if (url.isNotEmpty()) {
                    playVideo(url = url, startPosition = elapsed)
                } else {
                    activity?.let { ToastUtils.showToast(it, getString(R.string.something_went_wrong)) }
                    roomActionListener?.onCodeReceived(null)
                }
            }
        }
    }

    /**
     * Only publishers have anything to hide; everyone else returns at once. Hiding saves the
     * camera and microphone flags from roundTableData and switches off whichever was on. Restoring
     * switches a device back to its saved flag only where that differs from roundTableData's
     * current flag, or always when roundTableData is null. Example: saved (camera true, mic false)
     * with current flags (false, false) turns the camera back on and leaves the mic alone.
     */
    fun setDisclaimerState(restore: Boolean) {
        if (!visibleRoomParticipant.canPublish()) {
            return
        }
        if (!restore) {
            val data = roundTableData
            savedVisibilityState = Pair(data?.isCameraEnabled, data?.isMicrophoneEnabled)
            if (data?.isCameraEnabled == true) {
                roomViewModel.setCameraEnabled(false)
            }
            if (roundTableData?.isMicrophoneEnabled == true) {
                roomViewModel.setMicrophoneEnabled(false)
            }
            binding?.publishingGroup?.hide()
        } else {
            savedVisibilityState?.first?.let { camera ->
                if (roundTableData?.let { camera != it.isCameraEnabled } ?: true) {
                    roomViewModel.setCameraEnabled(camera)
                }
            }
            savedVisibilityState?.second?.let { mic ->
                if (roundTableData?.let { mic != it.isMicrophoneEnabled } ?: true) {
                    roomViewModel.setMicrophoneEnabled(mic)
                }
            }
            binding?.publishingGroup?.show()
        }
    }

    /**
     * A moderator or speaker opening their own entry gets the raise-hand chat through
     * onSessionStarted; anyone else gets the audience chat through onPermissionResult with the
     * given id and name.
     */
    override fun showDialog(audienceUserId: String, audienceUserName: String) {
        if (audienceUserId == userData?.id &&
            (roundTableData?.isModerator(userData) == true || roundTableData?.isSpeaker(userData) == true)
        ) {
            raiseHandFragment.helper = this
            raiseHandFragment.listener = userData
            raiseHandFragment.callbacks = roundTableData
            roomListener?.onSessionStarted(raiseHandFragment)
            return
        }
        audienceFragment.helper = this
        audienceFragment.listener = userData
        audienceFragment.callbacks = roundTableData
        // Raise-hand requests are fetched unless the user is both moderator and speaker; with
        // roundTableData null, both comparisons are false and nothing is fetched.
        if (roundTableData?.isModerator(userData) == false || roundTableData?.isSpeaker(userData) == false) {
            roundTableViewModel.fetchRaiseHandRequests(roundTableData?.id)
        }
        roomListener?.onPermissionResult(audienceFragment, true, audienceUserId, audienceUserName)
    }

    /**
     * Read from the room on every access, so it always follows the room's current local
     * participant.
     */
    private val visibleRoomParticipant get() = roomViewModel.room.localParticipant

    fun showChildFragment(fragment: Fragment) {
        // A panel that is already visible is left alone, so repeated calls with the same panel do
        // not change the stack.
        if (fragment.isVisible) {
            return
        }
        val transaction = childFragmentManager.beginTransaction()
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            // If the container has no view yet, the new panel is not added, though the other
            // children are still hidden or removed below.
            binding?.roomContainer?.id?.let { containerId ->
                if (fragment is RoundTableBaseFragment) {
                    fragment.helper = this
                    fragment.listener = userData
                    fragment.callbacks = roundTableData
                }
                transaction.add(containerId, fragment, null)
            }
        }
        childFragmentManager.fragments.forEach { child ->
            if (child != fragment && child.isAdded) {
                // Timer, description and raise-hand panels overlay the others, so the rest are
                // only hidden and come back with their state when shown again. Any other panel
                // removes the rest, and their next showing adds them again.
                if (fragment is TimerFragment || fragment is DescriptionFragment || fragment is RaiseHandChatUsersFragment) {
                    transaction.hide(child)
                } else {
                    transaction.remove(child)
                }
            }
        }
        // commit only schedules the transaction, so isAdded, isVisible and the new panel's binding
        // change only after the main thread runs it.
        transaction.commit()
    }

    /**
     * The donut replaces the going-live label. conflate drops countdown values that arrive while
     * the collector is still busy, for example during its final 1 s pause.
     */
    fun observeDonutTimer() {
        binding?.liveProgressGroup?.show()
        binding?.goingLive?.hide()
        lifecycleScope.launch {
            callViewModel.donutTimer().conflate().collect(DonutTimerCollector(this@RoomFragment))
        }
    }

    private fun registerVolumeObserver() {
        // This fragment becomes LayoutModeManager's listener here; onDestroyView sets it back to
        // null.
        LayoutModeManager.layoutListener = this
        // Built on the calling thread's looper, which is the main one when called from
        // onViewCreated, so rotation setting changes are delivered there.
        val handler = Looper.myLooper()?.let { Handler(it) }
        volumeObserver = PortraitOrientationObserver(this, handler)
        // Check if auto-rotation is enabled.
        val resolver = requireActivity().contentResolver
        val settingName = Settings.System.ACCELEROMETER_ROTATION
        val settingUri = Settings.System.getUriFor(settingName)
        // The true flag also reports changes to URIs below the setting's URI.
        resolver.registerContentObserver(settingUri, true, volumeObserver as ContentObserver)
    }

    /**
     * Streaming type 2 publishes camera and microphone. Type 1 publishes audio only and drops the
     * camera controls. Any other type, including a missing one, hides the publishing controls.
     */
    fun showLiveParticipantViews() {
        roomStarted = true
        when (roundTableData?.getStreamingType() ?: 0) {
            2 -> {
                roomViewModel.setMicrophoneEnabled(true)
                roomViewModel.setCameraEnabled(true)
                roomViewModel.publishLocalTracks(true)
            }
            1 -> {
                roomViewModel.setMicrophoneEnabled(true)
                roomViewModel.publishLocalTracks(true)
                // The views are removed from the group rather than hidden, so a later show of
                // publishingGroup brings back only the audio controls.
                binding?.let { roomBinding ->
                    roomBinding.publishingGroup?.let { group ->
                        // Audio-only rooms drop the camera controls from the publishing group.
                        arrayOf(
                            roomBinding.camera,
                            roomBinding.switchCamera,
                            roomBinding.separatorOne,
                            roomBinding.separatorTwo
                        ).forEach { view ->
                            view?.let { group.removeView(it) }
                        }
                    }
                }
            }
            else -> {
                binding?.publishingGroup?.hide()
            }
        }
    }

    /**
     * Called when every requested permission is granted. It sets up the session timer and the
     * entry screen, starts the room service, loads participants and wildcard messages, and starts
     * collecting the room's participant, speaking and event flows.
     */
    fun registerRoomObservers() {
        binding?.progress?.hide()
        roundTableData?.let { data ->
            val recording = data.hasRecording()
            isRecording = recording
            roomListener?.setRecording(recording)
            // Both values are seconds from now and become negative once that moment has passed;
            // null from either skips the timer and every entry branch below.
            val startTimeValue = callViewModel.secondsUntil(data.startTime)
            val endTimeValue = callViewModel.secondsUntil(data.endTime)

            if (startTimeValue != null && endTimeValue != null) {
                callViewModel.updateRemainingTime(endTimeValue)
                lifecycleScope.launch {
                    callViewModel.countDownRemainingTime()
                }
                // The time left, in the room toolbar's info line (MeetingTimerObserverCoroutine had no caller).
                lifecycleScope.launch { MeetingTimerObserverCoroutine(this@RoomFragment).run() }

                // Entry by seconds since the start: less than 5 s late shows the disclaimer. From
                // 5 s up to just under 15 s late, an intro plays from the elapsed time. Without an
                // intro, or from 15 s on, the controls come at once. So -3 shows the disclaimer,
                // -10 with an intro plays it from about 10 s, and -20 shows the controls.
                if (startTimeValue < 0L) {
                    roundTableData?.isMeetingStarted = true
                    val intro = roundTableData?.intro
                    if (intro.isNullOrBlank()) {
                        if (startTimeValue > -5L) {
                            displayDisclaimer(false)
                        } else {
                            setVisible(false)
                        }
                    } else if (startTimeValue > -5L) {
                        displayDisclaimer(false)
                    } else if (startTimeValue > -15L) {
                        val startTime = roundTableData?.startTime
                        val elapsed = if (startTime != null) {
                            val start = callViewModel.toMillis(startTime)
                            val now = Calendar.getInstance().timeInMillis
                            start?.let { now - it }
                        } else {
                            null
                        }
                        timerEndPending = true
                        setDisclaimerState(false)
                        playVideo(url = roundTableData?.intro, startPosition = elapsed)
                    } else {
                        setVisible(false)
                    }
                } else if (startTimeValue > 0L) {
                    if (startTimeValue > 15L) {
                        TimerFragment().also {
                            it.arguments = bundleOf(
                                "timer_seconds" to startTimeValue,
                                "is_moderator_joined" to false
                            )
                            showChildFragment(it)
                        }
                    } else if (startTimeValue in 1..15) {
                        callViewModel.startDonutTimer(startTimeValue)
                        observeDonutTimer()
                    } else {
                        roomActionListener?.onCodeReceived(null)
                    }
                }
            }
            // Passes true only when sharing is enabled and accessType is exactly "public"; the
            // comparison is case-sensitive, so "Public" gives false.
            roomListener?.setMuted(
                data.isShareEnabled() &&
                    roundTableData?.accessType.equals("public", ignoreCase = false)
            )
        }
        activity?.let {
            // From API 26, a service meant to run in the foreground has to be started with
            // startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.startForegroundService(
                    roomServiceIntent
                )
            } else {
                it.startService(
                    roomServiceIntent
                )
            }
        }

        // Publishers set up their local participant and publishing controls immediately;
        // non-publishers do it in setVisible.
        if (visibleRoomParticipant.canPublish()) {
            roomViewModel.setUpLocalParticipant()
            showLiveParticipantViews()
        }
        roundTableData?.let { data ->
            roundTableViewModel.fetchParticipants(data.id)
            roundTableViewModel.participantsResponse()
                .observe(viewLifecycleOwner, participantsObserver)

            // The same wildcard users go to the participants panel and to the host's listener.
            val wildcardUsers = data.wildcardUsers
            participantsFragment.setWildcardUsers(wildcardUsers)
            participantListener?.onParticipantsUpdated(wildcardUsers)
        }
        participantsFragment.setModerators(roundTableData?.libRtPanelistData)
        binding?.wildcardMessagesView?.adapter = wildcardAdapter

        // The snap helper makes the strip settle on one message after a fling.
        val helper = LinearSnapHelper()
        helper.attachToRecyclerView(binding?.wildcardMessagesView)

        roundTableData?.id?.let { roundTableId ->
            roundTableViewModel.fetchWildcardMessages(roundTableId)
            // The loaded posts fill the strip first; the scroll observer then shows the last one.
            roundTableViewModel.wildcardMessages().observe(viewLifecycleOwner, ResultObserver(this, 11))
            roundTableViewModel.wildcardMessages()
                .observe(viewLifecycleOwner, wildcardMessagesObserver)
        }

        // Each participant event updates the lists and then schedules a tile resize one second
        // later through requestLayoutChanges.
        viewLifecycleOwner.lifecycleScope.launch {
            roomViewModel.participants.collect {
                ParticipantEventCollector(this@RoomFragment).emit(it)
                requestLayoutChanges()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            roomViewModel.speakingEvents.collect { isSpeaking ->
                setMicIconsActivated(isSpeaking)
            }
        }

        // The room's events (posts, raise-hand and panelist chat, wildcards, media, end of the room).
        viewLifecycleOwner.lifecycleScope.launch {
            roomViewModel.updates.collect(RoundTableEventCollector(this@RoomFragment))
        }
    }

    /**
     * Drops a participant from all three lists, and from participantList only when it cannot
     * publish. If it was sharing its screen, the previous layout comes back. Only leaving the
     * on-screen tiles triggers the resize and onParticipantDisconnected. addParticipant calls this
     * first for publishers, so re-adding an on-screen publisher also reports it as disconnected.
     */
    fun removeParticipant(participant: Participant) {
        participant.identity?.takeIf { !participant.canPublish() }?.let {
            participantList.remove(it)
        }
        var removedFromScreen = false
        val screenIndex = participantsOnScreen.indexOf(participant)
        if (screenIndex != -1) {
            participantsOnScreen.removeAt(screenIndex)
            roomAdapter.notifyDataSetChanged()
            removedFromScreen = true
        }
        val listIndex = participantsList.indexOf(participant)
        if (listIndex != -1) {
            participantsList.removeAt(listIndex)
        }
        val bufferIndex = participantsBuffer.indexOf(participant)
        if (bufferIndex != -1) {
            participantsBuffer.removeAt(bufferIndex)
        }
        // Compared by sid, so a different object for the same participant still matches.
        if (activeScreenShareParticipant?.sid == participant.sid) {
            onParticipantEvent(null)
            activeScreenShareParticipant = null
        }
        // A local participant without publishing rights loses its publishing controls and its
        // speaking state.
        if (participant is LocalParticipant && !participant.canPublish()) {
            binding?.publishingGroup?.hide()
            roomListener?.setSpeaking(false)
        }
        updateParticipantCount()
        if (removedFromScreen) {
            roomAdapter.resizeItems(null)
            participantListener?.onParticipantDisconnected(participant)
        }
    }

    override fun showDescription() {
        showChildFragment(descriptionFragment)
    }

    /**
     * Only the first visible panel, checked in the order speaker, audience, participants, gets the
     * icon; with none visible, nothing changes.
     */
    fun updateVolumeIcon(isMuted: Boolean) {
        if (speakerControlsFragment.isVisible) {
            speakerControlsFragment.binding?.volume?.toggleImage(
                isMuted,
                R.drawable.ic_volume_mute,
                R.drawable.ic_volume
            )
        } else if (audienceControlsFragment.isVisible) {
            audienceControlsFragment.binding?.volume?.setImageResource(
                if (!isMuted) R.drawable.ic_volume else R.drawable.ic_volume_mute
            )
        } else if (participantsFragment.isVisible) {
            participantsFragment.binding?.volume?.setImageResource(
                if (!isMuted) R.drawable.ic_volume else R.drawable.ic_volume_mute
            )
        }
    }

    override fun showMessage(userId: String?) {
        val controls = participantsFragment
        val speakerCount = controls.speakerList().size
        // The stage may hold at most five after the invite: wildcards plus speakers plus the
        // invitee must stay under 6. So 2 + 2 + 1 = 5 sends the invite, and 3 + 2 + 1 = 6 shows
        // the full dialog.
        if (controls.wildcardList().size + speakerCount + 1 < 6) {
            val roundTableId = roundTableData?.id
            if (roundTableId != null && userId != null) {
                roundTableViewModel.inviteSpeaker(roundTableId, userId)
            }
        } else {
            activity?.let {
                AlertDialog.Builder(it)
                    .setTitle(getString(R.string.participant_full_title))
                    .setMessage(getString(R.string.participant_full_msg))
                    .setPositiveButton(getString(R.string.ok), null)
                    .show()
            }
        }
    }

    private fun updateParticipantCount() {
        // The total across tiles, waiting publishers and non-publishers.
        val count = participantsOnScreen.size + participantsList.size + participantsBuffer.size
        roomListener?.onCountChanged(count)
    }

    /** The room's primary speaker (speaker layout) takes the main tile. */
    /** A speaker event without a participant leaves the main screen as it is. */
    fun setPrimarySpeaker(participant: Participant?) {
        if (participant != null) moveToMainScreen(participant)
    }

    /** An error the room reports, shown as a message with an OK button. */
    fun showErrorDialog(message: String?) = showMessageDialog(message)

    /** The room menu's screen-share items: true stops the current share, false asks to start one. */
    fun updateScreenShare(isSharing: Boolean) = requestScreenCapture(isSharing)

    /** The room menu's disclaimer item. */
    fun showDisclaimer(isFromMenu: Boolean) = displayDisclaimer(isFromMenu)

    /**
     * Swaps the given participant into tile 0. Its last entry in the secondary list is removed,
     * and the previous main participant goes to that list, kept unique by identity. Only tile 0 is
     * redrawn. A participant already in tile 0, compared by sid, changes nothing.
     */
    fun moveToMainScreen(participant: Participant) {
        if (participantsOnScreen.first().sid == participant.sid) {
            return
        }
        val index = participantsList.indexOfLast { it.sid == participant.sid }
        if (index != -1) {
            participantsList.removeAt(index)
        }
        addToSecondary(participantsOnScreen.first())
        participantsOnScreen[0] = participant
        roomAdapter.notifyItemChanged(0)
        roomActionListener?.onParticipantAdded(participant)
        roomListener?.onParticipantUpdated(participant)
    }

    override fun onParticipantEvent(participant: Participant?) {
        // Null ends a screen share and returns the layout to previousLayoutMode unless it is
        // already there. A participant switches to the screen-share layout and takes the main
        // tile.
        if (participant == null) {
            val currentMode = LayoutModeManager.layoutMode
            val selectedMode = LayoutModeManager.previousLayoutMode
            if (currentMode != selectedMode) {
                LayoutModeManager.setLayoutMode(selectedMode)
            }
        } else {
            LayoutModeManager.setLayoutMode(LayoutMode.SCREEN_SHARE)
            moveToMainScreen(participant)
            participantListener?.onScreenShareStarted(participant)
            roomListener?.onParticipantUpdated(participant)
        }
    }

    /**
     * isFullScreen is not read: every call requests sensor landscape and then resizes the tiles to
     * the list's measured height inside a coroutine.
     */
    override fun onMuteChanged(isFullScreen: Boolean) {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        lifecycleScope.launch {
            roomAdapter.resizeItems(binding?.publisherView?.measuredHeight)
        }
    }

    /**
     * Duplicates are found by identity, so a second participant object with the same identity is
     * not added.
     */
    fun addToSecondary(participant: Participant) {
        val index = participantsList.indexOfFirst { it.identity == participant.identity }
        if (index == -1) {
            participantsList.add(participant)
        }
    }

    override fun onTrackEvent(layoutMode: LayoutMode) {
        // Uses LayoutModeManager's current mode, not the argument. With too many tiles, tiles move
        // from the end into the secondary list: max 4 with 6 tiles moves the last 2. With room to
        // spare, participants come from the end of the secondary list: max 6 with 4 tiles and 3
        // waiting moves 2.
        if (LayoutModeManager.layoutMode.maxParticipants() < participantsOnScreen.size) {
            while (participantsOnScreen.size > LayoutModeManager.layoutMode.maxParticipants() &&
                participantsOnScreen.isNotEmpty()
            ) {
                addToSecondary(participantsOnScreen.last())
                participantsOnScreen.removeAt(participantsOnScreen.size - 1)
            }
            roomAdapter.notifyDataSetChanged()
        } else {
            while (LayoutModeManager.layoutMode.maxParticipants() > participantsOnScreen.size &&
                participantsList.isNotEmpty()
            ) {
                // addParticipant first calls removeParticipant, which takes the participant out of
                // participantsList, so each pass shortens the list and the loop ends.
                addParticipant(participantsList.last(), true)
            }
        }
        binding?.publisherView?.let {
            roomAdapter.resizeItems(it.measuredHeight)
        }
        participantListener?.onLayoutChanged()
    }

    /**
     * Publishers are first removed from every list, then get a tile while the layout has room, or
     * wait in the secondary list when it does not. Non-publishers only join the buffer, each
     * object once.
     */
    fun addParticipant(participant: Participant, isPublisher: Boolean) {
        if (isPublisher) {
            removeParticipant(participant)
            participant.identity?.let { participantList.add(it) }
            if (LayoutModeManager.layoutMode.maxParticipants() > participantsOnScreen.size) {
                val index = participantsOnScreen.indexOfFirst { it.identity == participant.identity }
                if (index == -1) {
                    participantsOnScreen.add(participant)
                    roomAdapter.notifyDataSetChanged()
                    // The local participant's first tile switches on publishing through
                    // showLiveParticipantViews; each of its tiles shows the publishing controls
                    // and sets the camera and mic icons from its current tracks.
                    if (participant is LocalParticipant) {
                        if (!roomStarted) {
                            showLiveParticipantViews()
                        }
                        binding?.publishingGroup?.show()
                        roomListener?.setSpeaking(true)
                        setMicIconVisible(participant.isMicrophoneEnabled())
                        setCameraIconVisible(participant.isCameraEnabled())
                    }
                }
            } else {
                addToSecondary(participant)
            }
            roomAdapter.resizeItems(null)
            updateParticipantCount()
            participantListener?.onParticipantJoined(participant)
        } else {
            // The count is updated whether or not the participant was already buffered.
            if (participantsBuffer.indexOf(participant) == -1) {
                participantsBuffer.add(participant)
            }
            // A local non-publisher is reported as not speaking, though its icons still follow its
            // tracks.
            if (participant is LocalParticipant) {
                roomListener?.setSpeaking(false)
                setMicIconVisible(participant.isMicrophoneEnabled())
                setCameraIconVisible(participant.isCameraEnabled())
            }
            updateParticipantCount()
        }
    }

    /**
     * Shows the disclaimer for 5 s, and a new call restarts the 5 s. When the disclaimer closes,
     * DisplayDisclaimerCoroutine plays the intro or shows the controls; when it was opened from
     * the menu, only the overlay closes.
     */
    fun displayDisclaimer(isFromMenu: Boolean) {
        binding?.goingLive?.hide()
        binding?.disclaimerView?.root?.show()
        disclaimerJob?.cancel()
        disclaimerJob = lifecycleScope.launch(Dispatchers.IO) {
            delay(5000L)
            withContext(Dispatchers.Main) {
                binding?.disclaimerView?.root?.hide()
                if (!isFromMenu) {
                    DisplayDisclaimerCoroutine(this@RoomFragment, isFromMenu).display()
                }
            }
        }
    }

    override fun startCountdown() {
        // The waiting timer hands over at 15 seconds; the donut counts those down.
        callViewModel.startDonutTimer(15)
        observeDonutTimer()
        roomListener?.onTimerStarted()
    }

    override fun setCount(height: Int?) {
        if (height != null) {
            val containerHeight: Int
            // -1 means no wildcard panel, and the container gets a fixed 240 dp, e.g. 660 px at
            // density 2.75. Otherwise it takes what is left of the root after the panel (its header
            // and post field, and its row under them), what stands from the tiles' bottom to the
            // message list's bottom (the disclaimer, the logos and the message list) and the
            // controls, e.g. 2000 - (300 + 400 + 200) = 1100 px.
            if (height == -1) {
                roomAdapter.hasWildcardView = false
                val context: Context = requireActivity()
                containerHeight = (240.0f * context.resources.displayMetrics.density).toInt()
            } else {
                roomAdapter.hasWildcardView = true
                val controlsHeight = binding?.bgControl?.height!!
                // 0 when the speaker panel has no view.
                val panelRowHeight = speakerControlsFragment.binding?.let { it.root.height - it.attach.bottom } ?: 0
                val occupiedHeight = binding?.wildcardMessagesView?.bottom!! - binding?.publisherView?.bottom!! + controlsHeight + panelRowHeight
                containerHeight = binding?.root?.height!! - (height + occupiedHeight)
            }
            // The adapter resize is posted, so it runs after the current work on the main thread;
            // the tile list's new height is set right away.
            binding?.roomContainer?.post { roomAdapter.resizeItems(containerHeight) }
            binding?.publisherView?.layoutParams?.height = containerHeight
            binding?.roomContainer?.requestLayout()
        }
    }

    override fun onFinish() {
        // volumeView goes with the visible tile list and expandedVolumeView otherwise; either
        // hides 3 s after the last volume change.
        val volumeView = if (binding?.publisherView?.visibility == View.VISIBLE) {
            binding?.volumeView
        } else {
            binding?.expandedVolumeView
        }
        volumeView?.show()
        volumeViewJob?.cancel()
        volumeViewJob = lifecycleScope.launch(Dispatchers.IO) {
            delay(3000L)
            withContext(Dispatchers.Main) {
                volumeView?.hide()
            }
        }
    }

    override fun isAllowed(identity: String?): Boolean {
        // Only tiles and the secondary list count, so buffered non-publishers never match; a null
        // identity matches only participants whose identity is null.
        val screenIndex = participantsOnScreen.indexOfFirst { it.identity == identity && it.isStreaming() }
        val listIndex = participantsList.indexOfFirst { it.identity == identity && it.isStreaming() }
        return screenIndex != -1 || listIndex != -1
    }

    fun setCameraIconVisible(visible: Boolean) {
        // Type 3 replays change nothing; otherwise both panels store the flag and show or hide
        // their camera button to match.
        if ((roundTableData?.getStreamingType() ?: 0) != 3) {
            val speakerControls = speakerControlsFragment
            speakerControls.showCamera = visible
            if (!visible) {
                speakerControls.binding?.camera?.hide()
            } else {
                speakerControls.binding?.camera?.show()
            }
            val moderatorControls = participantsFragment
            moderatorControls.showCamera = visible
            if (!visible) {
                moderatorControls.binding?.camera?.hide()
            } else {
                moderatorControls.binding?.camera?.show()
            }
        }
    }

    fun setMicIconVisible(enabled: Boolean) {
        // Type 3 changes nothing. The participants panel always shows the mic button, then hides
        // it and the muted mark for a moderator or speaker when enabled is false. The speaker
        // panel, once added, does the same only while the local microphone is off.
        if ((roundTableData?.getStreamingType() ?: 0) != 3) {
            val moderatorControls = participantsFragment
            if ((moderatorControls.roundTableData?.getStreamingType() ?: 0) != 3) {
                moderatorControls.showMic = enabled
                moderatorControls.binding?.mic?.show()
                if (moderatorControls.roundTableData?.isModerator(moderatorControls.userData) == true ||
                    moderatorControls.roundTableData?.isSpeaker(moderatorControls.userData) == true
                ) {
                    if (moderatorControls.showMic) {
                        moderatorControls.binding?.mic?.show()
                    } else {
                        moderatorControls.binding?.mic?.hide()
                        moderatorControls.binding?.micMuted?.hide()
                    }
                }
            }
            val speakerControls = speakerControlsFragment
            if (speakerControls.isAdded) {
                speakerControls.showMic = enabled
                speakerControls.binding?.mic?.show()
                if (!speakerControls.localParticipant.isMicrophoneEnabled()) {
                    if (speakerControls.showMic) {
                        speakerControls.binding?.mic?.show()
                    } else {
                        speakerControls.binding?.mic?.hide()
                        speakerControls.binding?.micMuted?.hide()
                    }
                }
            }
        }
    }

    override fun bind(state: Any?) {
        // state is compared with the Int 1. A value of 1 brings back the tiles, the publishing
        // controls for publishers, the wildcard strip when it holds messages, and the logos. Any
        // other value, null included, hides them all.
        if (state == 1) {
            if (visibleRoomParticipant.canPublish()) {
                binding?.publishingGroup?.show()
            }
            if (wildcardAdapter != null) {
                if (wildcardAdapter?.itemCount!! > 0) {
                    binding?.wildcardMessagesView?.show()
                }
            }
            binding?.publisherView?.show()
            loadRoundTableImages()
        } else {
            binding?.publishingGroup?.hide()
            binding?.publisherView?.hide()
            binding?.wildcardMessagesView?.hide()
            binding?.logo1?.hide()
            binding?.logo2?.hide()
            binding?.logo3?.hide()
        }
    }

    override fun showAudience() {
        audienceListFragment.helper = this
        audienceListFragment.listener = userData
        audienceListFragment.callbacks = roundTableData
        // Opens the audience chat with no user id or name, unlike showDialog.
        roomListener?.onPermissionResult(audienceListFragment, false, "", "")
    }

    override fun showAudienceControls() {
        showChildFragment(audienceControlsFragment)
    }

    override fun onMovedToAudience() {
        showChildFragment(audienceControlsFragment)
    }

    fun requestLayoutChanges() {
        lifecycleScope.launch {
            // The one-second wait lets the tile list take in the latest participant change before
            // resizing; a visible player is redrawn as well.
            delay(1000L)
            if (binding?.playerView?.visibility == View.VISIBLE) {
                binding?.playerView?.invalidate()
            }
            roomAdapter.resizeItems(null)
        }
    }

    override fun setTitle(message: String?) {
        activity?.let {
            PreLoginDialog(it, message, true).show()
        }
    }

    override fun onLeaveRoom() {
        roomListener?.leaveRoom()
    }

    /** The latest interaction post is shown as the last message in the audience controls. */
    override fun onRoomChanged(post: Post?) {
        post?.let { audienceControlsFragment.showPostMedia(it) }
    }

    /** The moderator panel's chat button opens the audience list. */
    override fun clear2() = showAudience()

    /** Closing the moderator panel goes back to the audience controls. */
    override fun reset() = showAudienceControls()

    /** A page of posts dismisses once per starred post: each swap is made before the next is asked, or the controls were added twice. */
    override fun dismiss() {
        childFragmentManager.executePendingTransactions()
        showAudienceControls()
    }

    /** The details panel's description button. */
    override fun refresh() = showDescription()

    /** The description's close: the audience controls it hid come back, and the description goes. */
    override fun hideKeyboard() {
        showAudienceControls()
        // The controls come back first because the method returns here when nothing has focus.
        val view = activity?.currentFocus ?: return
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun openProfile(userId: String?) {
        // Opens tab 1 of the profile screen for the given user.
        startActivity(ProfileActivity.ProfileIntents.createIntentWithTab(requireContext(), userId, 1))
    }

    override fun onRoundTableDetails(details: RoundTableDetails?) {
        // A null result keeps the details already shown.
        if (details != null) {
            audienceControlsFragment.updateDetails(details)
        }
    }

    companion object {
        /**
         * Shared by every RoomFragment in the process; requestScreenCapture checks it before a new
         * share, and it is cleared when that participant leaves.
         */
        @JvmField
        var activeScreenShareParticipant: Participant? = null
        /**
         * Identities added for each publisher in addParticipant; removeParticipant drops an
         * identity only for participants that cannot publish.
         */
        val participantList by lazy { arrayListOf<String>() }
        /**
         * Identities of everyone the room reported as added, dropped again when they are removed.
         */
        val participantSet by lazy { mutableSetOf<String>() }
    }

    private object RoomAdapterFactory : () -> Any {
        override operator fun invoke(): Any {
            return RaiseHandChatUsersFragment()
        }
    }

    private object RoomControllerFactory : () -> Any {
        override operator fun invoke(): Any {
            return RoundTableInteractionFragment()
        }
    }

    private object RoomFlagFalseFactory : () -> Any {
        override operator fun invoke(): Any {
            return ChatFragment.newInstance(false)
        }
    }

    private object RoomFlagTrueFactory : () -> Any {
        override operator fun invoke(): Any {
            return ChatFragment.newInstance(true)
        }
    }

    private object RoomHelperFactory : () -> Any {
        override operator fun invoke(): Any {
            return DescriptionFragment()
        }
    }

    private object RoomPresenterFactory : () -> Any {
        override operator fun invoke(): Any {
            return RoundTableDetailsFragment()
        }
    }

    private object RoomViewModelFactory : () -> Any {
        override operator fun invoke(): Any {
            return ParticipantFragment()
        }
    }

    private object RoomFragmentArrayListFactoryA : () -> Any {
        override operator fun invoke(): Any {
            return ArrayList<Any>()
        }
    }

    private object RoomFragmentArrayListFactoryB : () -> Any {
        override operator fun invoke(): Any {
            return ArrayList<Any>()
        }
    }

    private object RoomFragmentArrayListFactoryC : () -> Any {
        override operator fun invoke(): Any {
            return ArrayList<Any>()
        }
    }

    private object RoomFragmentArrayListFactoryD : () -> Any {
        override operator fun invoke(): Any {
            return ArrayList<Any>()
        }
    }

    private object RoomFragmentLinkedSetFactory : () -> Any {
        override operator fun invoke(): Any {
            return LinkedHashSet<Any>()
        }
    }

    private class ActivityExtrasProviderA(private val fragment: Fragment) : () -> CreationExtras {
        private val extrasProducer: (() -> CreationExtras)? = null

        override operator fun invoke(): CreationExtras {
            val result = extrasProducer?.invoke()
            if (result != null) return result

            // Falls back to the activity's default creation extras
            return fragment.requireActivity().defaultViewModelCreationExtras
        }
    }

    private class ActivityExtrasProviderB(private val fragment: Fragment) : () -> CreationExtras {
        private val extrasProducer: (() -> CreationExtras)? = null

        override operator fun invoke(): CreationExtras {
            val result = extrasProducer?.invoke()
            if (result != null) return result

            // Falls back to the activity's default creation extras
            return fragment.requireActivity().defaultViewModelCreationExtras
        }
    }

    private class ActivityExtrasProviderC(private val fragment: Fragment) : () -> CreationExtras {
        private val extrasProducer: (() -> CreationExtras)? = null

        override operator fun invoke(): CreationExtras {
            val result = extrasProducer?.invoke()
            if (result != null) return result

            // Falls back to the activity's default creation extras
            return fragment.requireActivity().defaultViewModelCreationExtras
        }
    }

    private class ActivityFactoryProviderA(private val fragment: Fragment) : () -> Any {
        override operator fun invoke(): Any {

            return fragment.requireActivity().defaultViewModelProviderFactory
        }
    }

    private class ActivityFactoryProviderB(private val fragment: Fragment) : () -> Any {
        override operator fun invoke(): Any {
            return fragment.requireActivity().defaultViewModelProviderFactory
        }
    }

    private class ActivityFactoryProviderC(private val fragment: Fragment) : () -> Any {
        override operator fun invoke(): Any {

            return fragment.requireActivity().defaultViewModelProviderFactory
        }
    }

    private class ActivityStoreProviderA(private val fragment: Fragment) : () -> Any {
        override operator fun invoke(): Any {

            return fragment.requireActivity().viewModelStore
        }
    }

    private class ActivityStoreProviderB(private val fragment: Fragment) : () -> Any {
        override operator fun invoke(): Any {

            return fragment.requireActivity().viewModelStore
        }
    }

    private class ActivityStoreProviderC(private val fragment: Fragment) : () -> Any {
        override operator fun invoke(): Any {

            return fragment.requireActivity().viewModelStore
        }
    }

    /**
     * Runs when the disclaimer overlay closes. It hides the overlay's holder and, unless opened
     * from the menu, plays the intro with publishing paused when there is one, or else shows the
     * controls; a type 3 room then gets 5 more seconds of remaining time.
     */
    private class DisplayDisclaimerCoroutine(private val owner: RoomFragment, private val isFromMenu: Boolean) {

        fun display() {
            val binding = owner.binding
            if (binding != null) {
                val overlay = binding.overlay
                if (overlay != null) {
                    val holder = overlay.holder as LinearLayout?
                    if (holder != null) {
                        AppUtils.hide(holder)
                    }
                }
            }
            if (!isFromMenu) {
                owner.roundTableData?.intro.let{
                    if(!it.isNullOrBlank()) {
                        owner.timerEndPending = true
                        owner.setDisclaimerState(false)
                        // The intro plays from its beginning; timerEndPending makes its end
                        // restore publishing and show the controls.
                        owner.playVideo(url = owner.roundTableData?.intro)
                        return
                    }
                }
                owner.setVisible(false)

                // Streaming type 3 gets five extra seconds on the timer
                if (owner.roundTableData?.getStreamingType() == 3) {
                    owner.callViewModel.remainingTime += 5
                }
            }
        }
    }

    /**
     * Values above -1, 0 included, show as the donut's progress and text. The first value below 0
     * shows the timer message, waits 1 s, hides the timer, marks the meeting started and opens the
     * disclaimer. So 3, 2, 1, 0, -1 counts down and then starts the session.
     */
    private class DonutTimerCollector(private val owner: RoomFragment) : FlowCollector<Long> {

        override suspend fun emit(value: Long) {
            if (value > -1) {
                owner.binding?.donutProgress?.progress = value.toFloat()
                owner.binding?.donutProgress?.text = value.toString()
            } else {
                owner.binding?.donutProgress?.text = ""
                owner.binding?.timerMessage?.let{
                    AppUtils.showIfHidden(it)
                }
                delay(1000)
                owner.binding?.timerGroup?.let{
                    AppUtils.hide(it)
                }
                owner.roundTableData?.isMeetingStarted = true
                owner.displayDisclaimer(false)
            }
        }
    }

    /**
     * Routes each participant event to the tiles and to the participants panel. Additions and
     * removals update the tiles first and then the panel, which on additions skips the moderator,
     * matched by name against the participant identity with case ignored. Permission changes
     * remove the participant and add it again in its new role in both. participantSet follows the
     * identities.
     */
    class ParticipantEventCollector(private val owner: RoomFragment) : FlowCollector<RoomEvent> {

        override suspend fun emit(value: RoomEvent) {
            when (value) {
                is RoomEvent.OnPublisherAdded -> {
                    PictureInPictureHelper.micEnabled = true
                    val participant = value.participant
                    owner.addParticipant(participant, true)
                    val moderatorName =
                        owner.roundTableData?.libRtModeratorData?.name
                    // Two nulls count as equal, so with no moderator name a participant without an
                    // identity is also kept off the panel.
                    if (!moderatorName.equals(participant.identity, ignoreCase = true)) {
                        owner.participantsFragment.addParticipant(participant, true)
                        owner.participantListener?.onParticipantStateChanged(
                            participant,
                            true
                        )
                    }
                    // The participants panel shows its volume control while a participant that
                    // AppUtils.isModerator accepts is publishing, and hides it when one leaves.
                    if (AppUtils.isModerator(participant)) {
                        owner.participantsFragment.setVolumeShown(true)
                    }
                    participant.identity?.let {
                        participantSet.add(it)
                    }
                }

                is RoomEvent.OnPublisherRemoved -> {
                    val participant = value.participant
                    owner.removeParticipant(participant)
                    owner.participantsFragment.removeParticipant(participant)

                    // Sent for every removed publisher; subscribers get the same call below.
                    owner.participantListener?.onParticipantMuted(participant)
                    if (AppUtils.isModerator(participant)) {
                        owner.participantsFragment.setVolumeShown(false)
                    }
                    participant.identity?.let {
                        participantSet.remove(it)
                    }
                }

                is RoomEvent.OnSubscriberAdded -> {
                    val participant = value.participant
                    owner.addParticipant(participant, false)
                    val moderatorName =
                        owner.roundTableData?.libRtModeratorData?.name
                    if (!moderatorName.equals(participant.identity, ignoreCase = true)) {
                        owner.participantsFragment.addParticipant(participant, false)
                        owner.participantListener?.onParticipantStateChanged(
                            participant,
                            false
                        )
                    }
                    participant.identity?.let {
                        participantSet.add(it)
                    }
                }

                is RoomEvent.OnSubscriberRemoved -> {
                    val participant = value.participant
                    owner.removeParticipant(participant)
                    owner.participantsFragment.removeParticipant(participant)

                    owner.participantListener?.onParticipantMuted(participant)
                    participant.identity?.let {
                        participantSet.remove(it)
                    }
                }

                is RoomEvent.OnPermissionsChanged -> {
                    val participant = value.participant
                    // The participant leaves every list before it is added in its new role, so it
                    // moves between tiles, the secondary list and the buffer without duplicates.
                    owner.removeParticipant(participant)
                    val publisher = value.isPublisher
                    owner.addParticipant(participant, publisher)
                    owner.participantsFragment.removeParticipant(participant)
                    owner.participantsFragment.addParticipant(participant, publisher)
                    owner.participantListener?.onSpeakerStateChanged(
                        participant,
                        publisher
                    )
                }

                is RoomEvent.OnError -> Unit
            }
        }
    }
}
