package com.jalrivan.app.roundtable.view.activity

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.res.Configuration
import android.view.View
import androidx.core.content.ContextCompat
import app.roundtable.PictureInPictureHelper
import com.jalrivan.app.api.Post
import com.jalrivan.app.roundtable.view.fragment.BroadcastFragment
import com.jalrivan.app.roundtable.view.fragment.ChatFragment
import com.jalrivan.app.roundtable.view.fragment.RaiseHandChatUsersFragment
import com.jalrivan.app.roundtable.view.fragment.micButton
import domain.model.CirculateUnCirculateData
import domain.model.ConnectionQuality
import domain.model.LibRtPanelistData
import domain.model.LibRtPostData
import domain.model.LibRtWildcardUserData
import io.livekit.android.room.participant.Participant
import mode.ScreenMode
import room.listener.MediaCallback
import room.listener.MeetingCallbacks
import room.listener.RoomEventListener
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.dispatch2.CallbackAdapter2
import app.dispatch2.SwitchObserver
import app.room.event.Resource
import app.roundtable.ParticipantEvent
import app.social.ExitType
import com.beldetro.pro.uikit.ui_components.chats.MultiActionClickListener
import com.beldetro.pro.uikit.ui_components.chats.ViewClickDispatcher
import com.beldetro.pro.uikit.ui_components.groups.add_members.ClickActionDispatcher
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.fragment.CallbackDispatcher
import com.jalrivan.app.allhomevideos.fragment.DispatchingObserver
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.view.dialog.NotifiedDialog
import com.jalrivan.app.roundtable.view.dialog.NotifyMeDialog
import com.jalrivan.app.roundtable.view.fragment.ParticipantFragment
import com.jalrivan.app.roundtable.view.fragment.PipFragment
import com.jalrivan.app.roundtable.view.fragment.RoomFragment
import com.jalrivan.app.utils.PrefsHelper
import com.prinoria.viewmodel.RoomViewModel
import com.prinoria.viewmodel.RoundTableViewModel
import com.prinoria.viewmodel.endRoundTable
import domain.model.LibRoundTableData
import domain.model.LoggedInUserData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The live round table room. It is opened with the round table id in "R_ID" (and, from some
 * screens, the round table in "RT_DATA" and the guest's remaining minutes in "TimeLeft"), joins
 * the room, and shows the host fragment once the round table details arrive.
 */
class RoundTableActivity : RoundTableBaseActivity(), PopupMenu.OnMenuItemClickListener,
    MeetingCallbacks, MediaCallback, RoomEventListener {

    companion object {
        const val EXTRA_ROUND_TABLE_ID = "R_ID"

        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, RoundTableActivity::class.java))
        }
    }

    val roundTableBinding: ActivityRoundTableBinding by lazy {
        ActivityRoundTableBinding.inflate(layoutInflater)
    }

    val viewModel: RoundTableViewModel by viewModels()

    private val roomViewModel: RoomViewModel by viewModels()

    /**
     * Set by the round table details observer; null until the details arrive.
     */
    var roundTableData: LibRoundTableData? = null

    /**
     * The signed-in user read from the stored account; a missing account reads as an anonymous
     * user. The token falls back to the access token when it is blank.
     */
    val userData: LoggedInUserData by lazy {
        val account = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
        if (account == null) {
            LoggedInUserData()
        } else {
            LoggedInUserData(
                account.newUser,
                account.id,
                account.name,
                account.username,
                if (account.token.isNullOrBlank()) account.access else account.token
            )
        }
    }

    val hostFragment: RoomFragment by lazy {
        RoomFragment().apply { arguments = roomArguments() }
    }

    /** The room turned sideways (full screen, fragment_room_landscape); its panels reach the room through [hostFragment]. */
    val broadcastFragment: BroadcastFragment by lazy {
        BroadcastFragment().apply { arguments = roomArguments(); callController = hostFragment }
    }

    val participantFragment: ParticipantFragment by lazy {
        ParticipantFragment().apply { arguments = roomArguments() }
    }

    /** The room in a picture-in-picture window: the room's main speaker. */
    val pipFragment: PipFragment by lazy { PipFragment().apply { arguments = roomArguments() } }

    /** The star message panel, created anew on each click that opens it. */
    var starMessageFragment: Fragment? = null

    /** The panel fragment opened from the options menu (e.g. the muted audience). */
    var panelistFragment: Fragment? = null

    /** The side panel opened last. */
    var activeEvent: ParticipantEvent? = null
        private set

    val popupMenu: PopupMenu by lazy {
        PopupMenu(this, roundTableBinding.toolbar.moreOptions).apply {
            inflate(R.menu.options_round_table)
            setOnMenuItemClickListener(this@RoundTableActivity)
        }
    }

    /**
     * Asks before leaving the room: before the round table starts, the offer to be notified when it does (the
     * notify-me request's success dismisses it as this dialog, DispatchingObserver 4); once it runs, a confirmation.
     */
    val leaveDialog: Lazy<Dialog> get() = if (roundTableData?.isMeetingStarted == true) confirmLeaveDialog else lazyOf(notifyMeDialog)

    private val confirmLeaveDialog: Lazy<Dialog> = lazy {
        AlertDialog.Builder(this)
            .setTitle(R.string.leave_roundtable)
            .setMessage(R.string.leave_rt_desc)
            .setPositiveButton(R.string.leave) { _, _ -> leaveRoom(); finish() }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    /** Confirms that the user will be notified; shown after a notify-me request succeeds. */
    val moreOptionsDialog: Lazy<Dialog> = lazy { NotifiedDialog(this, ResetActivityAction(this)) }

    /** Offers to be notified when the round table starts. */
    val notifyMeDialog: NotifyMeDialog by lazy { NotifyMeDialog(this, NotifyMeListenerRef(this)) }

    /** Observes the notify-me request. */
    val activityListener: Observer<Any> = DispatchingObserver(this, 4)

    private var dismissInfoJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(roundTableBinding.root)
        window.addFlags(FLAG_KEEP_SCREEN_ON)

        roundTableBinding.defaultToolbar.back.setOnClickListener(ViewClickDispatcher(this, 26))
        roundTableBinding.toolbar.back.setOnClickListener(ViewClickDispatcher(this, 26))
        roundTableBinding.defaultToolbar.viewMode.setOnClickListener(ClickActionDispatcher(this, 26))
        roundTableBinding.toolbar.moreOptions.setOnClickListener { popupMenu.show() }
        roundTableBinding.defaultToolbar.starred.setOnClickListener(MultiActionClickListener(this, 23))
        roundTableBinding.toolbar.starred.setOnClickListener(MultiActionClickListener(this, 23))
        // Back (the key or the toolbar's) from a side panel (starred posts, muted audience, participants) is back in the room.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (hostFragment.isHidden) return showFragment(hostFragment)
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        })
        // The options are the room toolbar's; the default toolbar's own ⋮ opens nothing.
        roundTableBinding.defaultToolbar.moreOptions.visibility = View.GONE

        // The round table's details (a LibRoundTableData); the room fragment joins with the token on
        // roundTableDetailsLiveData itself.
        viewModel.roundTableLiveData.observe(this, CallbackDispatcher(this, 2))
        // The share link asked for by the menu's share item (a ShareData).
        viewModel.shareLinkLiveData().observe(this, SwitchObserver(this, 4))

        // The info line is hidden again after a minute.
        dismissInfoJob = lifecycleScope.launch { DismissInfoViewCoroutine(this@RoundTableActivity).run() }
        ContextCompat.registerReceiver(this, landscapeReceiver, IntentFilter("LANDSCAPE"), ContextCompat.RECEIVER_NOT_EXPORTED)
        joinRoundTable(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        resetActivity(intent)
    }

    /**
     * The full-screen button turns the screen to landscape and the landscape room's portrait button
     * turns it back (the manifest keeps the activity across these turns): the room shown follows,
     * and the landscape room starts with the room's tiles.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (roundTableData == null || isInPictureInPictureMode) return
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) return showFragment(hostFragment)
        // A round table that has started shows its panels sideways, not the wait before the start.
        broadcastFragment.wasTimerEnded = hostFragment.roundTableData?.isMeetingStarted == true
        showFragment(broadcastFragment)
        supportFragmentManager.executePendingTransactions()
        hostFragment.participantAdapter.participants.forEach(broadcastFragment::addParticipant)
    }

    override fun onDestroy() {
        window.clearFlags(FLAG_KEEP_SCREEN_ON)
        dismissInfoJob?.cancel()
        if (pipControlsRegistered) unregisterReceiver(pipControlReceiver)
        unregisterReceiver(landscapeReceiver)
        leaveRoom()
        super.onDestroy()
    }

    private fun roomArguments() = bundleOf("user_data" to userData, "round_table_data" to roundTableData)

    private fun joinRoundTable(intent: Intent?) {
        val roundTableId = intent?.getStringExtra(EXTRA_ROUND_TABLE_ID) ?: return
        viewModel.getSingleRtDetails(userData, roundTableId)
    }

    /**
     * Puts [fragment] in the container: shows it when already added, else adds it, and hides every
     * other fragment.
     */
    fun showFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        if (fragment.isAdded) transaction.show(fragment)
        else transaction.add(roundTableBinding.container.id, fragment)
        supportFragmentManager.fragments
            .filter { it != fragment && it.isAdded }
            .forEach { transaction.hide(it) }
        transaction.commit()
    }

    fun setActiveEvent(event: ParticipantEvent) {
        activeEvent = event
    }

    fun setActivePanel(event: ParticipantEvent) {
        setActiveEvent(event)
    }

    /**
     * Replaces the round table shown; null clears it, so the next details reply sets it again.
     */
    fun setCurrentRoundTable(data: LibRoundTableData?) {
        roundTableData = data
        roundTableBinding.toolbar.tvTitle.text = data?.name
    }

    override fun onMenuItemClick(item: MenuItem): Boolean = CallbackAdapter2(this, 20).onMenuItemClick(item)

    fun showLeaveDialog() {
        leaveDialog.value.show()
    }

    /** Shares the link the round table already has, else asks the server for it (shown on arrival). */
    fun onShareClicked() {
        val roundTableId = roundTableData?.id ?: return
        if (roundTableData?.shareUrl == null) viewModel.fetchShareLink(userData, roundTableId)
        else showShareSheet()
    }

    /** Shares the round table's link through the system share sheet. */
    fun showShareSheet() {
        val url = roundTableData?.shareUrl ?: return
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, url)
        startActivity(Intent.createChooser(send, getString(R.string.share)))
    }

    /**
     * END closes the round table for everybody, then leaves; other types only leave. [which] is
     * the sheet's result: R.id.yes confirms, anything else keeps the room open.
     */
    fun confirmationSheetListener(type: ExitType, which: Int) {
        if (which != R.id.yes) return
        val roundTableId = roundTableData?.id
        if (type == ExitType.END && roundTableId != null) {
            viewModel.viewModelScope.launch { viewModel.endRoundTable(roundTableId) }
        }
        leaveRoom()
        finish()
    }

    suspend fun autoDismissNotifiedDialog() {
        NotifyMeObserverCoroutine(this).run()
    }

    override fun leaveRoom() {
        roomViewModel.getRoom().disconnect()
    }

    /**
     * Drops the room's fragments and state and joins the round table of [intent] again; with a
     * null intent the activity closes.
     */
    fun resetActivity(intent: Intent?) {
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.forEach { transaction.remove(it) }
        transaction.commitAllowingStateLoss()
        roundTableData = null
        starMessageFragment = null
        panelistFragment = null
        activeEvent = null
        if (intent == null) finish() else joinRoundTable(intent)
    }

    fun handleError(message: String?) {
        AlertDialog.Builder(this)
            .setMessage(message ?: getString(R.string.something_went_wrong))
            .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
            .show()
    }
    // The room's host, as RoomFragment, ChatFragment, PipFragment and BroadcastFragment find it in onAttach.

    /** The users on stage as wildcards, as the room reports them; [isEnabled] reads it. */
    val wildcardUserIds = linkedSetOf<String>()

    private val pipHelper by lazy { PictureInPictureHelper(this) }

    /** The picture-in-picture window's mic (5) and camera (6) controls press the room's own buttons. */
    private val pipControlReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val binding = hostFragment.binding ?: return
            when (intent?.getIntExtra("control_type", 0)) {
                5 -> binding.micButton?.callOnClick()
                6 -> binding.cameraButton.callOnClick()
            }
        }
    }

    private var pipControlsRegistered = false

    /**
     * The landscape room's buttons (BroadcastFragment) reach the room through the "LANDSCAPE" broadcast, one
     * extra a button: MIC and CAMERA the state asked for, SWITCH_CAMERA, SCREEN_SHARE (whether a share runs),
     * SHARE_CLICK (the menu item), IS_MUTED (the volume's state, for the portrait room's icons).
     */
    private val landscapeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val extras = intent?.extras ?: return
            when {
                extras.containsKey("MIC") -> roomViewModel.setMicrophoneEnabled(extras.getBoolean("MIC"))
                extras.containsKey("CAMERA") -> roomViewModel.setCameraEnabled(extras.getBoolean("CAMERA"))
                extras.containsKey("SWITCH_CAMERA") -> hostFragment.binding?.switchCamera?.callOnClick()
                extras.containsKey("SCREEN_SHARE") -> hostFragment.updateScreenShare(extras.getBoolean("SCREEN_SHARE"))
                extras.containsKey("SHARE_CLICK") -> popupMenu.menu.findItem(extras.getInt("SHARE_CLICK"))?.let(::onMenuItemClick)
                extras.containsKey("IS_MUTED") -> hostFragment.updateVolumeIcon(extras.getBoolean("IS_MUTED"))
            }
        }
    }

    private fun pipParams() = pipHelper.buildPipParams(roundTableData?.isMicrophoneEnabled, roundTableData?.isCameraEnabled)

    /** A joined room goes on in a picture-in-picture window when the user leaves the app. */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (roundTableData != null && !isFinishing) enterPictureInPictureMode(pipParams())
    }

    /** The window's controls work while it is in picture-in-picture; the room reads the mode from the helper. */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        PictureInPictureHelper.cameraEnabled = isInPictureInPictureMode
        showFragment(if (isInPictureInPictureMode) pipFragment else hostFragment)
        if (isInPictureInPictureMode && !pipControlsRegistered) {
            ContextCompat.registerReceiver(this, pipControlReceiver, IntentFilter("pip_control"), ContextCompat.RECEIVER_NOT_EXPORTED)
        } else if (!isInPictureInPictureMode && pipControlsRegistered) {
            unregisterReceiver(pipControlReceiver)
        }
        pipControlsRegistered = isInPictureInPictureMode
    }

    /** Shows a room panel over the room; back returns to what was shown before. */
    private fun showPanel(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.filter { it != fragment && it.isAdded }.forEach { transaction.hide(it) }
        if (fragment.isAdded) transaction.show(fragment) else transaction.add(roundTableBinding.container.id, fragment)
        transaction.addToBackStack(null).commit()
    }

    /** The raise-hand chat with [userId] ([raiseHand]), else the panelists' / audience chat. */
    override fun onPermissionResult(fragment: ChatFragment, raiseHand: Boolean, userId: String, userName: String) {
        if (raiseHand) {
            fragment.receiverId = userId
            fragment.conversationId = userId
        }
        showPanel(fragment)
    }

    /** The moderators' list of raise-hand chats, in the room (its showChildFragment keeps the room's panels under it). */
    override fun onSessionStarted(fragment: RaiseHandChatUsersFragment) = hostFragment.showChildFragment(fragment)

    override fun onEventReceived(event: ParticipantEvent) = setActiveEvent(event)

    override fun onRetry() = joinRoundTable(intent)

    /** The room's remaining time, in the room toolbar's info line. */
    override fun onTitleChanged(title: String?) {
        roundTableBinding.toolbar.info.text = title
        roundTableBinding.toolbar.info.visibility = View.VISIBLE
    }

    /** A notice from the room (e.g. five minutes left) in the info line, in [color]. */
    override fun onUserAction(color: Int?, message: String?, show: Boolean) {
        val info = roundTableBinding.defaultToolbar.info
        info.text = message
        color?.let(info::setTextColor)
        info.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onCallEnded() = onCodeReceived(null)

    /** The room ended: [code] ("isEnded", "isRtEndedByTimer"; null when this user ended it or it closed) goes back to the opener as the result's extra. */
    override fun onCodeReceived(code: String?) {
        if (code != null) setResult(1, Intent().putExtra(code, true))
        leaveRoom()
        finish()
    }

    /** Whether [flag] (a user id) is on stage as a wildcard. */
    override fun isEnabled(flag: String?): Boolean = flag in wildcardUserIds

    /** Invites the user (id) to the stage as a wildcard. */
    override fun onNameChanged(userId: String?) = hostFragment.showMessage(userId)

    override fun onParticipantsUpdated(users: List<LibRtWildcardUserData>?) {
        wildcardUserIds.clear()
        users?.forEach { wildcardUserIds.add(it.userId) }
    }

    override fun onDataReceived(user: LibRtWildcardUserData?) {
        user?.let { wildcardUserIds.add(it.userId) }
    }

    override fun onWildcardUserExited(userId: String?) {
        wildcardUserIds.remove(userId)
    }

    override fun onMediaStateChanged() {
        if (isInPictureInPictureMode) pipParams()
    }

    /** Reloads the starred posts panel while it is shown. */
    override fun refreshStarredPosts() {
        val roundTableId = roundTableData?.id ?: return
        if (starMessageFragment?.isVisible == true) viewModel.getStarMessages(roundTableId)
    }

    override fun onPostUnstarred(postId: String?) = refreshStarredPosts()
    override fun onPostRemoved(postId: String?) = refreshStarredPosts()

    // The room fragment and its panels show these themselves; the activity has no view for them.
    override fun onSessionStarted(mode: ScreenMode?) {}
    override fun setMuted(mute: Boolean) {}
    override fun setSpeaking(isSpeaking: Boolean) {}
    override fun onCountChanged(count: Int) = broadcastFragment.updateParticipantCount(count)
    override fun setRecording(isRecording: Boolean) {}
    override fun onTokenRefreshed(jwt: String?) {}
    override fun onParticipantUpdated(participant: Participant?) { participant?.let(pipFragment::updateParticipant) }
    override fun onDestroyed() {}
    override fun onScreenShareChanged(isSharing: Boolean) {}
    override fun onTimerStarted() {}
    override fun onParticipantAdded(p: Participant?) {}
    override fun onRoomJoined(p1: Post?) {}
    override fun onParticipantDisconnected(participant: Participant?) { participant?.let(broadcastFragment::removeParticipant) }
    override fun onTracksSubscribed(p1: List<LibRtPanelistData>?) {}
    override fun onTrackPublished(p1: CirculateUnCirculateData?) {}
    override fun onParticipantMuted(p1: Participant?) {}
    override fun onIdentityChanged(p1: String?) {}
    override fun onSpeakingChanged(p1: Boolean) {}
    override fun onReconnected() {}
    override fun onParticipantJoined(participant: Participant?) { participant?.let(broadcastFragment::addParticipant) }
    override fun onMessageReceived(p1: String?) {}
    override fun onActiveSpeakerChanged(p1: Participant?) {}
    override fun onPublicationsUpdated(p1: List<LibRtPostData>?) {}
    override fun onRoomNameChanged(p1: String?) {}
    override fun onConnectionQualityChanged(p1: ConnectionQuality?) {}
    override fun onFlagChanged(flag: String?, p2: Boolean) {}
    override fun onParticipantStateChanged(p1: Participant?, p2: Boolean) {}
    override fun onStatusChanged(p1: String?) {}
    override fun onSpeakerStateChanged(p1: Participant?, p2: Boolean) {}
    override fun onErrorReported(errorMessage: String?) {}
    override fun onDisconnected() {}
    override fun onRoomLeft(p1: Post?) {}
    override fun onTrackUnpublished(p1: LibRtPostData?) {}
    override fun onLayoutChanged() = broadcastFragment.onTrackEvent(app.util4.AppUtils.layoutMode)
    override fun onMicrophoneStateChanged() {}
    override fun onScreenShareStarted(participant: Participant?) {}
    override fun onPostStarred(postId: String?) {}
    override fun onPostPromoted(postId: String?) {}
}
