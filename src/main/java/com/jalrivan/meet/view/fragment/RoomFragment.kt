/*
 * Runs the in-call screen of a video meeting. It binds the room view models, asks for any missing
 * media permissions, and only then starts the foreground meeting service and collects the room's
 * participant, state and connection flows. Participants live in three lists, each backed by its
 * own adapter: the primary grid, the secondary strip and a single-slot picture-in-picture list.
 * Add, remove, promote and rearrange move participants between these lists while keeping the
 * primary list within LayoutModeManager.maxPrimaryParticipants(). LayoutModeManager holds the
 * shared layout mode and calls back here through LayoutListener, so onViewCreated registers the
 * listener before any mode change and onDestroyView clears it. Options from the more-options sheet
 * arrive through handleMoreOption, while picture-in-picture, full-screen and audio-route changes
 * toggle views, the mic receiver and the toolbar state.
 */
package com.jalrivan.meet.view.fragment



import com.twilio.audioswitch.AudioSwitch
import com.twilio.audioswitch.AudioDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.dialog.ObserverDispatcher
import com.jalrivan.app.allhomevideos.fragment.DispatchingObserver
import com.jalrivan.app.allhomevideos.fragment.ResultObserver
import com.jalrivan.meet.service.MeetingService
import com.jalrivan.meet.view.activity.MeetingActivity
import com.jalrivan.meet.view.adapter.PipParticipantAdapter
import com.jalrivan.meet.view.adapter.PrimaryParticipantAdapter
import com.jalrivan.meet.view.adapter.SecondaryParticipantAdapter
import com.jalrivan.meet.view.dialog.ManageParticipantsSheet
import com.jalrivan.meet.view.dialog.MessagesDialogFragment
import com.jalrivan.meet.view.dialog.RoomOptionsSheet
import com.jalrivan.meetup.viewmodel.LoggerViewModel
import com.jalrivan.meetup.viewmodel.MeetingViewModel
import com.jalrivan.meetup.viewmodel.MessagesViewModel
import com.jalrivan.meetup.viewmodel.RoomViewModel
import com.jalrivan.meetup.viewmodel.fetchMessages
import app.ui.binding.RoomBinding
import app.state.RoomEvent
import extensions.hide
import extensions.loadImageUrl
import extensions.show
import extensions.showOrHideViews
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.Participant
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.meeting.CallController
import app.meeting.LayoutListener
import app.meeting.AvatarUtils
import meeting.DoubleTapListener
import app.meeting.LayoutMode
import app.meeting.LayoutModeManager
import app.meeting.RoomState
import app.meeting.VolumeHelper
import app.model5.LocalMeetingData
import app.model5.LoggedInUserData
import app.model5.ParticipantWrapper
import screen.ScreenUtils
import app.meeting.launchActivity
import app.meeting.showToast

/**
 * Implements LayoutListener so LayoutModeManager can push layout-mode and screen-share changes
 * here; the registration lasts only as long as the fragment's view.
 */
class RoomFragment : ProfileBaseFragment(), LayoutListener {

    /**
     * If pictureInPicture Mode is enabled
     */
    var isInPipMode = false

    /**
     * Whether the primary participants need realigning once picture-in-picture mode ends
     */
    var needsAlignment = false

    /**
     * Local video track rendered in the local participant view
     */
    var localVideoTrack: io.livekit.android.room.track.VideoTrack? = null

    /**
     * Assigned in onCreateView; reading it before that throws, because it is lateinit.
     */
    lateinit var roomBinding: RoomBinding

    /**
     * Callbacks triggered from current fragment
     */
    var callbacks: CallController? = null

    /**
     * Meeting data passed from parent
     */
    var meetingData: LocalMeetingData? = null

    /**
     * User data passed from parent
     */
    var userData: LoggedInUserData? = null

    /**
     * Wrapper added to the secondary participants while a remote participant shares the screen
     */
    private var screenShareWrapper: ParticipantWrapper? = null

    /**
     * Coroutine Job for hiding the Full Screen Info message after some delay
     */
    private var fullScreenJob: Job? = null

    /**
     * bottom sheet dialog instance for fragment options
     */
    var moreOptionsDialog: RoomOptionsSheet? = null

    /**
     * View model of the active room
     */
    val roomViewModel: RoomViewModel by activityViewModels()

    /**
     * View model of the joined meeting
     */
    val meetingViewModel: MeetingViewModel by activityViewModels()

    /**
     * Primary list for participants list to show in MeetingScreen
     */
    val primaryParticipants by lazy { arrayListOf<Participant>() }
    /**
     * Lazy, so roomViewModel.getRoom() is first read in onViewCreated, when the activity view model is
     * reachable.
     */
    val primaryAdapter by lazy { PrimaryParticipantAdapter(roomViewModel.getRoom(), primaryParticipants, this) }

    /**
     * Secondary list for participants list to show in MeetingScreen
     */
    val secondaryParticipants by lazy { arrayListOf<Participant>() }
    /**
     * The fragment mutates secondaryParticipants directly and then notifies this adapter with the
     * matching index, so every list change must be followed by the right notify call.
     */
    val secondaryAdapter by lazy { SecondaryParticipantAdapter(roomViewModel.getRoom(), secondaryParticipants, this) }

    /**
     * PIP list for participants list to show in PIPMode
     */
    private val pipParticipants by lazy { arrayListOf<Participant>() }
    /**
     * Unlike the other two adapters it gets no listener. Its list holds at most one participant,
     * because addParticipantToView only ever adds when the list is empty or overwrites index 0.
     */
    private val pipAdapter by lazy { PipParticipantAdapter(roomViewModel.getRoom(), pipParticipants) }

    /**
     * Audio switch handler for selecting the audio output device
     */
    private val audioSwitchManager: AudioSwitch by lazy { roomViewModel.roomDependencies.repository.audioSwitchHandler() }
    /** The room's audio route switch, as the more-audio-options click hands it to AudioOptionsSheet. */
    val audioRouteManager: AudioSwitch get() = audioSwitchManager

    /**
     * Grid layout manager for the primary participants
     */
    private val layoutManager: RecyclerView.LayoutManager by lazy {
        // Two spans laid out horizontally. Adding and removing participants switches the
        // orientation to vertical once the primary list has more than two entries; the field is
        // typed as the base class, so those methods check for GridLayoutManager first.
        GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false)
    }

    /**
     * Bottom Sheet Dialog Instance for Participants list
     */
    val bottomSheet: ManageParticipantsSheet by lazy {
        // Built on first use from meetingData and userData as they are at that moment, so both
        // must already be set (onCreate does this); reassigning either field later does not reach
        // a sheet that is already built.
        ManageParticipantsSheet(
            localUser = meetingData,
            host = userData,
            onParticipantAction = ParticipantSheetListenerRef(this),
            onDismissed = DismissListenerRef(this)
        )
    }

    /**
     * Local Participant Reference Holder for helper purpose reference
     */
    val localParticipant: LocalParticipant by lazy { roomViewModel.getRoom().localParticipant }

    /** The meeting's chat sheet. */
    val messagesSheet: MessagesDialogFragment get() = messageList

    /**
     * Bottom Sheet dialog instance for Participant Messages those all are created during meeting from other users
     */
    private val messageList by lazy {
        // Like the participants sheet, it captures meetingData and userData on first access, so it
        // must not be touched before onCreate has read the arguments.
        MessagesDialogFragment(
            meeting = meetingData,
            participant = userData,
            onCreatedCallback = DocumentListenerReference(this),
            onDismissCallback = DismissListenerReference(this)
        )
    }

    /**
     * Messages live data observer from viewModel
     */
    private val messageViewModel: MessagesViewModel by activityViewModels()

    /**
     * Carries the room name as the "title" extra. The same intent instance starts the foreground
     * service in registerObservers and stops it in onDestroyView.
     */
    private val serviceIntent by lazy {
        Intent(activity, MeetingService::class.java).apply {
            putExtra("title", meetingData?.roomName)
        }
    }

    /**
     * Required permissions for fragments
     */
    val requiredPermissions by lazy(MediaPermissionList.INSTANCE)

    val loggerViewModel: LoggerViewModel by activityViewModels()

    /**
     * Launches the screen capture consent and starts sharing with its result
     */
    private val screenShareLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.let { data -> roomViewModel.startScreenShare(data) }
        }

    /**
     * Receives the mic control broadcasts while in picture-in-picture mode
     */
    private val micReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Ignores null intents and any other action, even though the intent filter already
            // limits the action.
            if (intent == null || intent.action != "mic_control") return

            // Only a mic_control_type extra of 3 acts, and it does so by clicking the mic button,
            // so the change follows the same path as a tap; a missing extra reads as 0 and is
            // ignored.
            if (intent.getIntExtra("mic_control_type", 0) == 3) {
                roomBinding.optionMic.callOnClick()
            }
        }
    }

    /**
     * These observers are created once per fragment and reused. LiveData treats observing the same
     * observer again with the same owner as a no-op, so repeated toggles do not stack observers.
     */
    private val recordingListener = DispatchingObserver(this, 18)
    private val transcriptionListener = ResultObserver(this, 21)
    private val handleMessages = ObserverDispatcher(this, 19)

    /** The result of muting everyone from the participants sheet. */
    val muteAllObserver get() = handleMessages

    /**
     * Static, so it is shared across fragment instances until onDestroyView clears it.
     * handleMoreOption reads it to refuse a local screen share while someone else is presenting.
     */
    companion object {

        /**
         * Participant currently sharing the screen
         */
        @JvmField
        var sharingParticipant: Participant? = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement CallController; otherwise this cast throws
        // ClassCastException.
        callbacks = context as CallController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Puts the toolbar into the meeting state before the arguments are read.
        callbacks?.updateToolBars(RoomState.MEETING)
        arguments?.let {

            // API 33 added the typed getParcelable. Older versions use the deprecated untyped call
            // with a safe cast, so a wrong type leaves the field null instead of throwing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                meetingData = it.getParcelable("local_meeting_data", LocalMeetingData::class.java)
                userData = it.getParcelable("user_data", LoggedInUserData::class.java)
            } else {
                @Suppress("DEPRECATION")
                meetingData = it.getParcelable<Parcelable>("local_meeting_data") as? LocalMeetingData
                @Suppress("DEPRECATION")
                userData = it.getParcelable<Parcelable>("user_data") as? LoggedInUserData
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates without attaching (false), because the fragment manager adds the returned root
        // itself.
        roomBinding = RoomBinding.bind(inflater.inflate(R.layout.fragment_meet_room, container, false))
        return roomBinding.root
    }

    override fun onDestroyView() {
        // Detaches the local renderer before the view goes, so the track stops drawing into a dead
        // view.
        localVideoTrack?.removeRenderer(roomBinding.localParticipant)
        localVideoTrack = null
        // The mic receiver is registered only while in picture-in-picture, so it is unregistered
        // only in that case. The flag is reset so the next view starts outside that mode.
        if (isInPipMode) {
            activity?.unregisterReceiver(micReceiver)
            isInPipMode = false
        }
        // The companion field and LayoutModeManager outlive this view. Resetting them means the
        // next room starts in gallery mode, with no sharer and no listener.
        sharingParticipant = null
        LayoutModeManager.listener = null
        LayoutModeManager.layoutMode = LayoutMode.GALLERY
        LayoutModeManager.lastNonShareMode = LayoutMode.GALLERY
        // Stops the foreground service that registerObservers started.
        activity?.stopService(serviceIntent)

        loggerViewModel.logActions(
            userData, meetingData, "OBSERVED_ROOM_FRAGMENT_DESTROYED", null
        )
        super.onDestroyView()

    }


    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        isInPipMode = isInPictureInPictureMode
        // when lifecycle is not valid for current activity just reopen and launch activity again
        if (lifecycle.currentState == Lifecycle.State.CREATED) activity?.launchActivity(
            MeetingActivity::class.java
        )
        // register broadcast receiver once
        if (isInPictureInPictureMode) {
            // Posted, so focus is requested after the layout pass that shows the
            // picture-in-picture list.
            roomBinding.pipParticipant.post { roomBinding.pipParticipant.requestFocus() }
            activity?.let {
                // Registered as not exported, so only this app's broadcasts reach the receiver.
                // This pairs with the unregister calls in the else branch and in onDestroyView.
                ContextCompat.registerReceiver(
                    it, micReceiver, IntentFilter("mic_control"), ContextCompat.RECEIVER_NOT_EXPORTED
                )
            }
        } else {
            activity?.unregisterReceiver(micReceiver)
            // Leaving picture-in-picture realigns the primary grid. requestAlignmentChanges also
            // forces a relayout if a promotion happened while in that mode.
            requestAlignmentChanges()
        }
        // Picture-in-picture disables the toolbars; leaving it restores the meeting toolbar state.
        callbacks?.updateToolBars(if (isInPictureInPictureMode) RoomState.DISABLED else RoomState.MEETING)
        showOrHideViews(roomBinding.pipParticipant)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // declare items in pre-define sequence or observe to avoid null pointer exception
        roomBinding.primaryParticipants.layoutManager = layoutManager
        // Attaching the adapters is the first read of the lazy adapters, and therefore of
        // roomViewModel.getRoom().
        roomBinding.primaryParticipants.adapter = primaryAdapter
        roomBinding.secondaryParticipants.adapter = secondaryAdapter
        roomBinding.pipParticipant.adapter = pipAdapter

        // Registered before any observer runs, so layout callbacks from LayoutModeManager reach
        // this fragment.
        LayoutModeManager.listener = this

        // assign callbacks or actions method to desire buttons
        roomBinding.optionMore.setOnClickListener { onMoreOptionsButtonClicked() }
        roomBinding.optionAudioMore.setOnClickListener { onAudioButtonClicked() }
        roomBinding.optionSwitchCamera.setOnClickListener { roomViewModel.onSwitchCamera() }
        roomBinding.optionLeave.setOnClickListener(app.feed.ClickDispatcher(this, 28))
        // While full screen hides the option buttons, a double tap is the way back; it passes
        // false to leave the mode.
        roomBinding.doubleTapView.setOnClickListener(DoubleTapListener {
            loggerViewModel.logActions(
                userData, meetingData, "DOUBLE_TAPPED_TO_EXIT_FULLSCREEN_CLICKED", null
            )
            handleMoreOption(R.id.option_fullscreen, false)
        })
        roomBinding.admit.setOnClickListener { admitWaitingParticipants() }
        roomBinding.seeAllParticipant.setOnClickListener { showAllParticipantsList(false) }

        // monitor audio route changes
        VolumeHelper.volumeLiveData.observe(viewLifecycleOwner) { updateAudioRoute(audioSwitchManager.selectedAudioDevice) }

        // Registered here while the fragment is still in the created state; registering after it
        // has started throws IllegalStateException.
        val requestMultiplePermission =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
                if (results.values.all { it }) {
                    // Observers start only when every requested permission is granted; any denial
                    // leaves the room without them.
                    registerObservers()
                }
            }

        val permissions = ArrayList<String>()
        // Collects only the permissions that are still denied. If the activity is gone, none are
        // collected and the observers start directly.
        for (permission in requiredPermissions) {
            val currentActivity = activity
            if (currentActivity != null &&
                ContextCompat.checkSelfPermission(currentActivity, permission) == PackageManager.PERMISSION_DENIED
            ) {
                permissions.add(permission)
            }
        }
        val result = permissions.toTypedArray()
        // Example: with two of three permissions already granted, only the third is requested, and
        // registerObservers waits for the user's answer.
        if (result.isNotEmpty()) requestMultiplePermission.launch(result) else registerObservers()

        // Logo URLs
        val mediaData = meetingData?.meetingMediaData
        // Each of the three logos is shown only when its URL is non-null; otherwise the view keeps
        // the visibility set by the layout.
        mediaData?.logoFirst?.let { url ->
            roomBinding.logoFirst.show()
            loadImageUrl(url, roomBinding.logoFirst, false)
        }
        mediaData?.logoSecond?.let { url ->
            roomBinding.logoSecond.show()
            loadImageUrl(url, roomBinding.logoSecond, false)
        }
        mediaData?.logoThird?.let { url ->
            roomBinding.logoThird.show()
            loadImageUrl(url, roomBinding.logoThird, false)
        }
    }

    private fun showMessageListAutoScrollToBottom() {
        messageList.show(childFragmentManager, messageList.tag)
        messageViewModel.messages.observe(viewLifecycleOwner, messageList.refreshTask)
    }

    private fun onMessagesBlockCreatedWithData() {
        messageList.show(childFragmentManager, messageList.tag)
    }

    /**
     * A sheet over the call (participants, messages) closed: the primary grid rebinds its
     * participants shortly after, as it does after picture-in-picture.
     */
    fun dismissListener() {
        // Runs the dismiss coroutine in the view scope, so it is cancelled if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch { DismissListenerCoroutine(this@RoomFragment)() }
    }

    /**
     * Leaves the room from the view lifecycle scope
     */
    fun leaveRoom() {
        // ScreenUtils.release runs synchronously before the suspending leave is launched in the
        // view scope.
        activity?.let { ScreenUtils.release(it) }
        viewLifecycleOwner.lifecycleScope.launch { roomViewModel.leaveRoom() }
    }

    /**
     * Handles an option selected from the more options sheet
     */
    fun handleMoreOption(optionId: Int?, isEnabled: Boolean) {
        // A null id, or any id not listed here, falls through and does nothing.
        when (optionId) {
            R.id.sheet_messages -> {
                messageList.show(childFragmentManager, messageList.tag)
                loggerViewModel.logActions(userData, meetingData, "BUTTON_MESSAGES_CLICKED_FROM_MORE_OPTIONS", null)
            }

            R.id.sheet_participants -> {
                // Clicks the see-all button, so the sheet opens through the same guard that stops
                // it from being shown twice.
                roomBinding.seeAllParticipant.callOnClick()
                loggerViewModel.logActions(userData, meetingData, "BUTTON_PARTICIPANTS_CLICKED_FROM_MORE_OPTIONS", null)
            }

            R.id.option_layout_gallery -> {
                LayoutModeManager.updateLayoutMode(LayoutMode.GALLERY)
                loggerViewModel.logActions(userData, meetingData, "BUTTON_GALLERY_VIEW_CLICKED_FROM_MORE_OPTIONS", null)
            }

            R.id.option_layout_speaker -> {
                LayoutModeManager.updateLayoutMode(LayoutMode.SPEAKER)
                loggerViewModel.logActions(userData, meetingData, "BUTTON_SPEAKER_VIEW_CLICKED_FROM_MORE_OPTIONS", null)
            }

            R.id.option_fullscreen -> {
                // Goes through the registered listener, which is this fragment while its view
                // exists; after onDestroyView the listener is null and nothing happens.
                LayoutModeManager.listener?.onFullScreenModeEnabled(isEnabled)
                loggerViewModel.logActions(userData, meetingData, "BUTTON_FULLSCREEN_VIEW_CLICKED_FROM_MORE_OPTIONS", null)
            }

            R.id.option_layout_screen_share -> {
                LayoutModeManager.updateLayoutMode(LayoutMode.SCREEN_SHARE)
                // Example: with no sharer, handleScreenShareLayout(null) sees that the mode is
                // SCREEN_SHARE, which differs from lastNonShareMode, and switches straight back to
                // the saved mode.
                handleScreenShareLayout(sharingParticipant)
                loggerViewModel.logActions(userData, meetingData, "BUTTON_SHARE_VIEW_CLICKED_FROM_MORE_OPTIONS", null)
            }

            R.id.sheet_screen_share -> {
                // isEnabled true means this user is already sharing, so this option stops the
                // share.
                if (isEnabled) {
                    roomViewModel.stopScreenShare()
                    loggerViewModel.logActions(
                        userData, meetingData, "BUTTON_STOP_SCREEN_SHARE_CLICKED_FROM_MORE_OPTIONS", null
                    )
                } else if (sharingParticipant == null) {
                    // Screen-capture consent is requested only when nobody is sharing. The result
                    // lands in screenShareLauncher, which starts sharing only when the result
                    // carries data.
                    val projectionManager =
                        activity?.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                    screenShareLauncher.launch(projectionManager.createScreenCaptureIntent())
                    loggerViewModel.logActions(userData, meetingData, "REQUESTED_SCREEN_SHARE_CONSENT", null)
                    loggerViewModel.logActions(
                        userData, meetingData, "BUTTON_START_SCREEN_SHARE_CLICKED_FROM_MORE_OPTIONS", null
                    )
                } else {
                    // Someone else is presenting, so the user gets a toast and no consent request.
                    activity?.showToast(getString(R.string.already_presenting))
                    loggerViewModel.logActions(
                        userData, meetingData, "BUTTON_START_SCREEN_SHARE_CLICKED_FROM_MORE_OPTIONS",
                        getString(R.string.already_presenting)
                    )
                }
            }

            R.id.sheet_recording -> {
                // Anonymous users get an error toast, and no recording toggle is sent.
                if (userData?.isAnonymousUser == true) {
                    activity?.showToast(getString(R.string.error_msg_recording))
                    loggerViewModel.logActions(
                        userData, meetingData, "BUTTON_RECORDING_ANONYMOUS_USER_CLICKED_FROM_MORE_OPTIONS",
                        getString(R.string.error_msg_recording)
                    )
                } else {
                    // The toggle is sent only when there is a room id, but the status observer is
                    // attached either way.
                    meetingData?.roomId?.let { roomId -> meetingViewModel.toggleRecording(userData, roomId) }
                    meetingViewModel.participantsStatus.observe(viewLifecycleOwner, recordingListener)
                    loggerViewModel.logActions(userData, meetingData, "BUTTON_RECORDING_CLICKED_FROM_MORE_OPTIONS", null)
                }
            }

            R.id.sheet_transcription -> {
                if (userData?.isAnonymousUser == true) {
                    activity?.showToast(getString(R.string.error_msg_transcription))
                    loggerViewModel.logActions(
                        userData, meetingData, "BUTTON_TRANSCRIPTIONS_ANONYMOUS_USER_CLICKED_FROM_MORE_OPTIONS",
                        getString(R.string.error_msg_transcription)
                    )
                } else {
                    // The toast reflects the state being left: isEnabled false reads as starting,
                    // true as stopping.
                    activity?.showToast(
                        if (!isEnabled) getString(R.string.msg_transcription_initiate)
                        else getString(R.string.msg_transcription_stopping)
                    )
                    meetingData?.roomId?.let { roomId -> meetingViewModel.toggleTranscription(userData, roomId) }
                    meetingViewModel.settingsStatus.observe(viewLifecycleOwner, transcriptionListener)
                    loggerViewModel.logActions(
                        userData, meetingData, "BUTTON_TRANSCRIPTION_CLICKED_FROM_MORE_OPTIONS", null
                    )
                }
            }
        }
    }

    /**
     * Shows or hides the secondary participants depending on the layout mode and the lists
     */
    fun updateSecondaryParticipantsVisibility() {
        // With an empty secondary list, the method returns early unless the mode is speaker with a
        // remote participant first in the grid, or screen share. On that early return it hides the
        // strip in gallery mode or when the local participant leads the grid. Examples: gallery
        // with no secondaries hides the strip; speaker with the local participant first also hides
        // it; speaker with an empty primary list returns without changing anything.
        if (secondaryParticipants.isEmpty()) {
            val layoutMode = LayoutModeManager.layoutMode
            if ((layoutMode != LayoutMode.SPEAKER || primaryParticipants.isEmpty() ||
                        primaryParticipants.first() is LocalParticipant) &&
                layoutMode != LayoutMode.SCREEN_SHARE
            ) {
                if (secondaryParticipants.isEmpty() && layoutMode == LayoutMode.GALLERY ||
                    primaryParticipants.isNotEmpty() && primaryParticipants.first() is LocalParticipant
                ) {
                    roomBinding.secondaryParticipants.hide()
                }
                return
            }
        }
        // Every other case shows the strip, but only while the option buttons are visible, so full
        // screen keeps it hidden. A non-empty secondary list never hides it here.
        if (roomBinding.optionsGroup.visibility == View.VISIBLE) {
            roomBinding.secondaryParticipants.show()
        }
    }

    /**
     * Stores the transcription state and optionally shows a message about it
     */
    fun updateTranscriptionState(isTranscriptionStarted: Boolean, showMessage: Boolean) {
        if (showMessage) {
            val message = getString(
                if (isTranscriptionStarted) R.string.msg_transcription_start
                else R.string.msg_transcription_stop
            )
            // The message view is updated in a coroutine on the fragment's lifecycleScope rather
            // than the view's.
            lifecycleScope.launch {
                roomBinding.messageView.text = message
                roomBinding.messageView.show()
            }
        }
        // The flag is stored whether or not a message is shown; registerObservers calls this with
        // false to restore the state silently.
        meetingData?.isTranscriptionEnabled = isTranscriptionStarted
    }

    /**
     * Shows the waiting participants banner and hides it again after a delay
     */
    fun handleWaitingParticipantView(hasUpdate: Boolean) {
        val waitingParticipants = bottomSheet.waitingParticipants
        // hasUpdate with an empty waiting list hides the banner at once.
        if (hasUpdate && waitingParticipants.isEmpty()) {
            roomBinding.waitingRoomGroup.hide()
            return
        }
        roomBinding.waitingRoomGroup.show()
        // The text depends on the count. One person is named, with an "admit" button. Two shows
        // the first name plus one more. For larger counts the first name and the total are passed;
        // for example, 5 waiting gives the first name and 5, with "admit all".
        val info = when (waitingParticipants.size) {
            1 -> {
                roomBinding.admit.text = getString(R.string.admit)
                getString(R.string.waiting_participant_info, waitingParticipants.first().name)
            }

            2 -> {
                roomBinding.admit.text = getString(R.string.admit_all)
                getString(R.string.one_more_waiting_participant_info, waitingParticipants.first().name)
            }

            else -> {
                roomBinding.admit.text = getString(R.string.admit_all)
                getString(
                    R.string.more_waiting_participant_info,
                    waitingParticipants.first().name,
                    waitingParticipants.size
                )
            }
        }
        roomBinding.waitingParticipantInfo.text = info
        lifecycleScope.launch {
            // Hides the banner after 6000 ms. Each call starts its own timer, and later calls do
            // not cancel earlier ones.
            delay(6000)
            roomBinding.waitingRoomGroup.hide()
        }
    }

    /**
     * Moves participants between the primary and secondary lists to fit the layout limit
     */
    fun rearrangeParticipants() {
        // Over the limit, entries move from the end of the primary list to the end of the
        // secondary list until it fits. Example: with a limit of 4 and 6 primaries, the 6th moves
        // first, then the 5th.
        if (LayoutModeManager.maxPrimaryParticipants() < primaryParticipants.size) {
            while (primaryParticipants.size > LayoutModeManager.maxPrimaryParticipants() &&
                primaryParticipants.isNotEmpty()
            ) {
                addToSecondaryParticipants(primaryParticipants.last())
                // Notifies before removing, using the last index, which is still valid at that
                // point.
                primaryAdapter.notifyItemRemoved(primaryParticipants.size - 1)
                primaryParticipants.removeAt(primaryParticipants.size - 1)
            }
        } else {
            // Under the limit, entries are pulled from the end of the secondary list. Each one
            // goes through addToPrimaryParticipants, which can call removeParticipant and so
            // re-enter this method.
            while (LayoutModeManager.maxPrimaryParticipants() > primaryParticipants.size &&
                secondaryParticipants.isNotEmpty()
            ) {
                addToPrimaryParticipants(secondaryParticipants.last())
                secondaryAdapter.notifyItemRemoved(secondaryParticipants.size - 1)
                secondaryParticipants.removeAt(secondaryParticipants.size - 1)
            }
            updateSecondaryParticipantsVisibility()
        }
        // The grid is refreshed on both branches, after the lists have settled.
        primaryAdapter.refreshLayout()
    }

    /**
     * Register Observers for this fragment
     * Handle all on going operations for writing state under this method
     */
    fun registerObservers() {
        loggerViewModel.logActions(userData, meetingData, "REGISTER_FLOW_OBSERVERS", null)

        // Starts the view model's handler collections before the flows below are collected.
        with(roomViewModel) {
            collectObtainHandlers()
            collectSecondHandlers()
            collectThirdHandlers()
            collectFourthHandlers()
        }

        // Started with startForegroundService, so under the platform rules the service must call
        // startForeground promptly.
        activity?.let { ContextCompat.startForegroundService(it, serviceIntent) }

        meetingData?.let { data ->

            roomViewModel.setMicrophoneEnabled(data.isAudioEnabled)
            roomViewModel.setCameraEnabled(data.isVideoEnabled)

            // assign default Audio route
            val device = audioSwitchManager.availableAudioDevices.firstOrNull {
                // Prefers a Bluetooth or wired headset, then the speakerphone; if neither is
                // listed, selectDevice receives null.
                it is AudioDevice.BluetoothHeadset || it is AudioDevice.WiredHeadset
            }
            if (device == null) {
                audioSwitchManager.selectDevice(audioSwitchManager.availableAudioDevices.firstOrNull { it is AudioDevice.Speakerphone })
            } else audioSwitchManager.selectDevice(device)

            audioSwitchManager.selectedAudioDevice?.let { selected ->
                updateAudioRoute(selected)
            }

            // Recording and Transcription
            setRecordingState(data.isRecordingEnabled, false)
            // Restores the recording and transcription flags without showing a message.
            updateTranscriptionState(data.isTranscriptionEnabled, false)
        }

        // The local participant is announced to the participants sheet here, once observers start,
        // and not through addParticipant.
        bottomSheet.onCallEvent(RoomEvent.OnParticipantAdded(localParticipant))

        roomViewModel.getRoom().initVideoRenderer(roomBinding.localParticipant)
        // Mirrors the local preview.
        roomBinding.localParticipant.setMirror(true)

        AvatarUtils.bindAvatarCompact(userData?.username, userData?.name, roomBinding.profileImage)

        roomViewModel.setSpeakerListener(true)

        lifecycleScope.launch {
            // wait before loading the messages of the room
            delay(2000)
            // After a 2000 ms delay, messages are fetched from an offset equal to how many the
            // sheet already holds, and then the live data is observed.
            meetingData?.roomId?.let { roomId ->
                messageViewModel.fetchMessages(messageList.getMessages().size, userData, roomId)
                messageViewModel.messages.observe(viewLifecycleOwner, messageList.refreshTask)
            }
        }

        // Each flow is collected in its own view-scoped coroutine, because collect suspends until
        // the flow ends or the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            roomViewModel.participantsFlow.collect(RoomEventCollector(this@RoomFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            roomViewModel.roomStateFlow.collect(ChatMessageCollector(this@RoomFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            roomViewModel.connectionStateFlow.collect(RoomStateCollector<Unit>(this@RoomFragment))
        }
    }

    /**
     * Removes a participant from the primary and secondary lists
     */
    fun removeParticipant(participant: Participant, skipRearrange: Boolean) {
        // Removes by equality from both lists, since the participant may be in either. Then it
        // fixes the grid orientation, the local view, the picture-in-picture slot, the fallback to
        // the local participant, and the balance between lists.
        val index = primaryParticipants.indexOf(participant)
        if (index != -1) {
            primaryParticipants.removeAt(index)
            primaryAdapter.notifyItemRemoved(index)
            val size = primaryParticipants.size
            val manager = layoutManager
            if (manager is GridLayoutManager) {
                // Example: going from 3 primaries to 2 switches the grid to horizontal; going from
                // 4 to 3 keeps it vertical.
                if (size <= 2) {
                    manager.orientation = GridLayoutManager.HORIZONTAL
                } else {
                    manager.orientation = GridLayoutManager.VERTICAL
                }
            }
        }
        val secondaryIndex = secondaryParticipants.indexOf(participant)
        if (secondaryIndex != -1) {
            secondaryParticipants.removeAt(secondaryIndex)
            secondaryAdapter.notifyItemRemoved(secondaryIndex)
        }
        val isLocal = participant is LocalParticipant
        if (isLocal) {
            // Removing the local participant from the grid brings back its own tile or profile
            // card, depending on whether a local video track is set.
            setLocalParticipantView(localVideoTrack != null)
        }
        // If the removed participant filled the picture-in-picture slot while that mode is on, the
        // last primary participant takes the slot.
        if (isInPipMode && pipParticipants.isNotEmpty() && pipParticipants.first() == participant &&
            primaryParticipants.isNotEmpty()
        ) {
            addParticipantToView(primaryParticipants.last())
        }
        // When the call is otherwise empty, the grid shows the local participant instead of going
        // blank. This is skipped when the removed participant was the local one, so it is not
        // re-added.
        if (primaryParticipants.isEmpty() && secondaryParticipants.isEmpty() && !isLocal) {
            addParticipant(localParticipant)
        }
        // skipRearrange lets a caller defer balancing the lists.
        if (!skipRearrange) {
            rearrangeParticipants()
        }
        bottomSheet.onCallEvent(RoomEvent.OnParticipantRemoved(participant))
    }

    /**
     * Shows the progress view while the primary participants are realigned
     */
    fun requestAlignmentChanges() {
        if (needsAlignment) {
            // needsAlignment is set when a promotion happened in picture-in-picture; the relayout
            // is posted so it runs after the current frame.
            roomBinding.primaryParticipants.post { roomBinding.primaryParticipants.requestLayout() }
        }
        // The progress view is shown for about 1000 ms: the grid refreshes after 800 ms, and the
        // view hides 200 ms later.
        viewLifecycleOwner.lifecycleScope.launch {
            roomBinding.progressView.root.show()
            delay(800)
            primaryAdapter.refreshLayout()
            delay(200)
            roomBinding.progressView.root.hide()
        }
    }

    /**
     * Selects the audio device and updates the audio option icon
     */
    fun updateAudioRoute(device: AudioDevice?) {
        if (device == null) {
            // With no device, the audio button is clicked unless its tag equals 1, and the method
            // stops without selecting anything.
            if (roomBinding.optionAudio.tag != 1) {
                roomBinding.optionAudio.callOnClick()
            }
            return
        }
        // With a device, the button is clicked only when its tag equals 1, before the device is
        // selected.
        if (roomBinding.optionAudio.tag == 1) {
            roomBinding.optionAudio.callOnClick()
        }
        // Selects the device even when it is already the current one, as happens when the volume
        // observer passes the current selection back.
        audioSwitchManager.selectDevice(device)
        meetingData?.let {
            // Used as an expression without else, so this when must stay exhaustive over the
            // subtypes of AudioDevice.
            it.audioIcon = when (device) {
                is AudioDevice.BluetoothHeadset -> R.drawable.ic_bluetooth
                is AudioDevice.Earpiece -> R.drawable.ic_earpiece
                is AudioDevice.Speakerphone -> R.drawable.ic_speaker
                is AudioDevice.WiredHeadset -> R.drawable.ic_headset
            }
        }
        // The drawable is null when the activity is detached or no icon is stored, which clears
        // the button image.
        val drawable = activity?.let { context ->
            meetingData?.audioIcon?.let { icon -> ContextCompat.getDrawable(context, icon) }
        }
        roomBinding.optionAudio.setImageDrawable(drawable)
        loggerViewModel.logActions(userData, meetingData, "SWITCHED_AUDIO_PROFILE", device.toString())
    }

    /**
     * Puts the participant first into the picture-in-picture list
     */
    fun addParticipantToView(participant: Participant?) {
        if (participant != null) {
            // Overwrites slot 0 instead of appending, which keeps the list at one entry.
            if (pipParticipants.isEmpty()) {
                pipParticipants.add(participant)
            } else {
                pipParticipants[0] = participant
            }
            // The adapter is notified only while in picture-in-picture; outside that mode the list
            // still changes, but without a notify.
            if (isInPipMode) {
                pipAdapter.notifyItemChanged(0)
            }
        }
    }

    /**
     * Puts the participant first into the primary list and moves the former first to the secondary list
     */
    fun promoteToPrimary(participant: Participant) {
        // Does nothing when the participant is already first (matched by sid). Otherwise its last
        // copy in the secondary list is removed, the current first moves to the secondary list,
        // and the participant takes slot 0. Example: primary [A, B] and secondary [C], promoting
        // C, gives primary [C, B] and secondary [A].
        if (primaryParticipants.first().sid != participant.sid) {
            val index = secondaryParticipants.indexOfLast { it.sid == participant.sid }
            if (index != -1) {
                secondaryParticipants.removeAt(index)
                secondaryAdapter.notifyItemRemoved(index)
            }
            addToSecondaryParticipants(primaryParticipants.first())
            primaryParticipants[0] = participant
            primaryAdapter.notifyItemChanged(0)
            // Records whether a relayout is due when picture-in-picture ends.
            needsAlignment = isInPipMode
            return
        }
    }

    /**
     * Enabling the Screen Share Layout puts the sharing participant first into the primary list
     * Disabling it restores the previous layout mode and removes the screen share wrapper
     */
    override fun handleScreenShareLayout(participant: Participant?) {
        // The remote-sharing flag follows whether a participant is given, whether that participant
        // is local or remote.
        meetingData?.isRemoteScreenSharingEnabled = participant != null

        if (participant == null) {
            // Ending a share restores the mode saved before sharing, and only switches if the
            // current mode differs.
            val lastMode = LayoutModeManager.lastNonShareMode
            if (LayoutModeManager.layoutMode != lastMode) {
                LayoutModeManager.updateLayoutMode(lastMode)
            }
            // removeParticipant matches by equality, so the wrapper instance itself is passed; it
            // was added to the secondary list.
            screenShareWrapper?.let { removeParticipant(it, false) }
            screenShareWrapper = null
        } else {
            // The mode switches before promotion, so the rearranging triggered by the mode change
            // runs against the old first participant.
            LayoutModeManager.updateLayoutMode(LayoutMode.SCREEN_SHARE)
            promoteToPrimary(participant)
            addParticipantToView(participant)
            needsAlignment = isInPipMode
            // Only a remote sharer gets a wrapper tile in the secondary strip, and no second
            // wrapper is added while one exists.
            if (screenShareWrapper == null && participant !is LocalParticipant) {
                val wrapper = ParticipantWrapper(participant)
                screenShareWrapper = wrapper
                addToSecondaryParticipants(wrapper)
            }
        }
    }

    /**
     * Switches between the option bar and the full-screen controls, then hides or restores the
     * rest of the call view.
     */
    override fun onFullScreenModeEnabled(isEnabled: Boolean) {
        showOrHideViews(roomBinding.optionsGroup)
        showOrHideViews(roomBinding.fullScreenOptions)
        if (isEnabled) {
            // Entering full screen disables the toolbars, dims the system bars, and hides the
            // local tile, the profile card and the secondary strip.
            callbacks?.updateToolBars(RoomState.DISABLED)
            @Suppress("DEPRECATION")
            requireActivity().window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
            roomBinding.participantView.hide()
            roomBinding.profileView.hide()
            roomBinding.secondaryParticipants.hide()
            // A previous hide timer is cancelled first, so the info message hides 3000 ms after
            // the most recent entry rather than after the first.
            fullScreenJob?.cancel()
            fullScreenJob = lifecycleScope.launch {
                delay(3000)
                roomBinding.fullScreenInfo.hide()
            }
        } else {
            callbacks?.updateToolBars(RoomState.MEETING)
            @Suppress("DEPRECATION")
            requireActivity().window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            // Leaving full screen restores the secondary strip according to the layout mode. When
            // a remote participant leads the grid, it also restores the local tile or profile
            // card.
            updateSecondaryParticipantsVisibility()
            if (primaryParticipants.isNotEmpty() && primaryParticipants.first() !is LocalParticipant) {
                setLocalParticipantView(localVideoTrack != null)
            }
        }
        // The grid refreshes in both directions, because the space available to it changes.
        primaryAdapter.refreshLayout()
    }

    /**
     * Adds a participant to the primary list if there is room, otherwise to the secondary list
     */
    fun addParticipant(participant: Participant) {
        // A participant goes to the secondary list only when the primary list is full and not led
        // by the local participant. A grid led by the local participant always takes the newcomer,
        // and addToPrimaryParticipants then removes the local one. Example: with a limit of 4 and
        // primary [L], a new remote participant goes to the primary list and L is removed.
        if (LayoutModeManager.maxPrimaryParticipants() <= primaryParticipants.size &&
            (primaryParticipants.isEmpty() || primaryParticipants.first() !is LocalParticipant)
        ) {
            // Duplicate guard: a participant already in either list is not added again, though the
            // sheet is still notified.
            if (primaryParticipants.indexOf(participant) == -1 && secondaryParticipants.indexOf(participant) == -1) {
                addToSecondaryParticipants(participant)
            }
        } else {
            addToPrimaryParticipants(participant)
        }
        // The participants sheet hears about the addition whichever list received it.
        bottomSheet.onCallEvent(RoomEvent.OnParticipantAdded(participant))
    }

    fun addToPrimaryParticipants(participant: Participant) {
        // A participant already in the list is ignored, and so are the view updates below.
        if (!primaryParticipants.contains(participant)) {
            if (participant is LocalParticipant) {
                // Adding the local participant hides its own corner tile and profile card, since
                // it now appears in the grid.
                roomBinding.participantView.hide()
                roomBinding.profileView.hide()
            } else if (primaryParticipants.isNotEmpty() && primaryParticipants.first() is LocalParticipant) {
                // Calling removeParticipant with false re-enters rearrangeParticipants before this
                // participant is added.
                removeParticipant(primaryParticipants.first(), false)
            }
            // The picture-in-picture slot takes this participant when the slot is empty or held by
            // the local participant.
            if (pipParticipants.isEmpty() || pipParticipants.first() is LocalParticipant) {
                addParticipantToView(participant)
            }
            primaryParticipants.add(participant)
            primaryAdapter.notifyItemInserted(primaryParticipants.size - 1)
            val size = primaryParticipants.size
            val manager = layoutManager
            if (manager is GridLayoutManager) {
                // Example: a third primary switches the grid to vertical; with one or two
                // primaries it stays horizontal.
                if (size <= 2) {
                    manager.orientation = GridLayoutManager.HORIZONTAL
                } else {
                    manager.orientation = GridLayoutManager.VERTICAL
                }
            }
            updateSecondaryParticipantsVisibility()
            primaryAdapter.refreshLayout()
        }
    }

    fun addToSecondaryParticipants(participant: Participant) {
        // The strip is shown only while the option buttons are visible, so adding during full
        // screen leaves it hidden.
        if (roomBinding.optionsGroup.visibility == View.VISIBLE) {
            roomBinding.secondaryParticipants.show()
        }
        // The primary grid is refreshed only when the secondary list goes from empty to non-empty,
        // and before the add.
        if (secondaryParticipants.isEmpty()) {
            primaryAdapter.refreshLayout()
        }
        secondaryParticipants.add(participant)
        secondaryAdapter.notifyItemInserted(secondaryParticipants.size - 1)
    }

    override fun onLayoutModeChanged(layoutMode: LayoutMode) {
        val data = meetingData
        // Branches on the enum's declaration position. Each branch sets exactly one of the three
        // layout flags, and an ordinal above 2 changes none.
        when (layoutMode.ordinal) {
            0 -> {
                data?.isGalleryLayoutModeEnabled = true
                data?.isSpeakerLayoutModeEnabled = false
                data?.isScreenShareLayoutModeEnabled = false
            }

            1 -> {
                data?.isGalleryLayoutModeEnabled = false
                data?.isSpeakerLayoutModeEnabled = true
                data?.isScreenShareLayoutModeEnabled = false
            }

            2 -> {
                data?.isGalleryLayoutModeEnabled = false
                data?.isSpeakerLayoutModeEnabled = false
                data?.isScreenShareLayoutModeEnabled = true
            }
        }
        // The speaker listener is off only in screen-share mode. Every mode change then rebalances
        // the lists against the new primary limit.
        roomViewModel.setSpeakerListener(layoutMode != LayoutMode.SCREEN_SHARE)
        rearrangeParticipants()
    }

    /**
     * Shows the local participant view while the camera is on, otherwise the profile card
     */
    fun setLocalParticipantView(isCameraOn: Boolean) {
        if (isCameraOn) {
            roomBinding.profileView.visibility = View.INVISIBLE
            roomBinding.participantView.show()
        } else {
            roomBinding.profileView.show()
            roomBinding.participantView.visibility = View.INVISIBLE
            // Turning the camera off also drops the local track reference, so later calls from
            // removeParticipant and from leaving full screen pass false.
            localVideoTrack = null
        }
    }

    /**
     * Stores the recording state, optionally shows a message and updates the recording flag
     */
    fun setRecordingState(isRecording: Boolean, showMessage: Boolean) {
        // Same pattern as updateTranscriptionState, but it also shows or hides the recording flag.
        if (showMessage) {
            val message = getString(
                if (isRecording) R.string.msg_recording_start
                else R.string.msg_recording_stop
            )
            lifecycleScope.launch {
                roomBinding.messageView.text = message
                roomBinding.messageView.show()
            }
        }
        meetingData?.isRecordingEnabled = isRecording
        if (isRecording) {
            roomBinding.flagRecording.show()
        } else {
            roomBinding.flagRecording.hide()
        }
    }

    private fun handleMessages(message: Any?) {}

    /**
     * Builds a new options sheet on each click from meetingData and routes the chosen options to
     * handleMoreOption; nothing opens while meetingData is null.
     */
    private fun onMoreOptionsButtonClicked() { meetingData?.let { moreOptionsDialog = RoomOptionsSheet(it, ::handleMoreOption).also { sheet -> sheet.show(childFragmentManager, sheet.tag) } } }
    /**
     * Passes the audio-options button to a ClickDispatcher as the clicked view.
     */
    private fun onAudioButtonClicked() { com.jalrivan.app.roundtable.view.fragment.ClickDispatcher(this, 28).onClick(roomBinding.optionAudioMore) }
    /** The room's admit banner: everyone waiting is admitted at once, as the sheet's admit-all does. */
    private fun admitWaitingParticipants() { bottomSheet.onAdmitAll() }
    /** Opens the participants sheet (on the call and waiting), once. */
    private fun showAllParticipantsList(arguments: Boolean) { if (!bottomSheet.isAdded) bottomSheet.show(childFragmentManager, bottomSheet.tag) }

}
