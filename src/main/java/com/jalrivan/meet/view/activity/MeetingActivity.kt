package com.jalrivan.meet.view.activity

import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.os.Parcelable
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui.binding.FragmentHostBinding
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.view.fragment.ClickActionDispatcher
import com.jalrivan.app.roundtable.view.fragment.ClickRouter
import com.jalrivan.app.scrolls.activities.ClickActionHandler
import com.jalrivan.meet.view.dialog.LeaveMeetingDialog
import com.jalrivan.meet.view.fragment.MediaWebFragment
import com.jalrivan.meet.view.fragment.RoomFragment
import com.jalrivan.meet.view.fragment.WaitingRoomFragment
import com.jalrivan.meetup.viewmodel.LoggerViewModel
import com.jalrivan.meetup.viewmodel.MeetingViewModel
import com.jalrivan.meetup.viewmodel.RoomViewModel
import app.meeting.CallController
import extensions.hide
import extensions.show
import kotlinx.coroutines.launch
import app.meeting.AvatarUtils
import app.meeting.PictureInPictureHelper
import app.meeting.RoomState
import app.meeting.VolumeHelper
import app.model5.LocalMeetingData
import app.model5.LoggedInUserData
import app.util5.AppUtils

/**
 * Activity implementing [CallController] which hosts
 * the meeting room [RoomFragment], the [WaitingRoomFragment]
 * and the [MediaWebFragment].
 */
class MeetingActivity : BaseProgressActivity(), CallController {

  companion object {
    const val INITIAL_VALUE = 0
  }

  // view binding of the activity layout.
  private val meetingBinding: FragmentHostBinding by lazy {
    FragmentHostBinding.inflate(layoutInflater)
  }

  // main meeting screen.
  val meetingFragment: RoomFragment by lazy {
    RoomFragment().apply {
      arguments = bundleOf(
        "local_meeting_data" to localMeetingData,
        "user_data" to this@MeetingActivity.userData
      )
    }
  }

  // waiting room screen.
  val waitingFragment: WaitingRoomFragment by lazy {
    WaitingRoomFragment().apply {
      arguments = bundleOf(
        "local_meeting_data" to localMeetingData,
        "user_data" to userData
      )
    }
  }

  // meeting data passed in with the launching intent.
  val localMeetingData: LocalMeetingData? by lazy {
    if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU)
      // From API 33, the typed overload is used. On older versions, the untyped extra is read and
      // cast with as?, which yields null for a missing value or one of the wrong type.
      intent.getParcelableExtra("local_meeting_data", LocalMeetingData::class.java)
    else
      intent.getParcelableExtra<Parcelable>("local_meeting_data") as? LocalMeetingData
  }

  // logged-in user passed in with the launching intent.
  val userData: LoggedInUserData? by lazy {
    if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU)
      intent.getParcelableExtra("user_data", LoggedInUserData::class.java)
    else
      intent.getParcelableExtra<Parcelable>("user_data") as? LoggedInUserData
  }

  val roomViewModel: RoomViewModel by viewModels()

  val meetingViewModel: MeetingViewModel by viewModels()

  // builds the picture-in-picture parameters.
  private val pipHelper: PictureInPictureHelper by lazy {
    PictureInPictureHelper(this)
  }

  // shows the media url of the meeting.
  private val mediaFragment: MediaWebFragment by lazy {
    MediaWebFragment().apply {
      // Stores a null url when the meeting has no media data.
      arguments = bundleOf("media_data" to localMeetingData?.meetingMediaData?.document)
    }
  }

  // logs user actions of the meeting.
  val loggerViewModel: LoggerViewModel by viewModels()

  /**
   * Closes the activity from the waiting room, returns to the
   * meeting from any other screen, and otherwise leaves the meeting
   * through picture-in-picture or the leave dialog.
   */
  private val onBackPressedCallback = object :
    OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
      // The waiting room is checked first, so back there always finishes, even though the meeting
      // fragment is not visible either.
      if (waitingFragment.isVisible)
        finish()
      else if (!meetingFragment.isVisible) {
        updateToolBars(RoomState.MEETING)
        showFragment(meetingFragment)
      } else {
        // Below Android O there is no picture-in-picture, so back on the meeting screen opens the
        // leave dialog.
        if (VERSION.SDK_INT >= VERSION_CODES.O)
          enterPipOrFinish()
        else {
          LeaveMeetingDialog(
            this@MeetingActivity,
            meetingInfo = userData,
            hostName = localMeetingData?.hostUsername,
            onOptionSelected = MeetingLeaveListener(this@MeetingActivity)
          ).show()
        }
      }
    }
  }

  /**
   * Closes the open sheets of the meeting screen and enters
   * picture-in-picture; finishes when the waiting room is shown.
   */
  @RequiresApi(VERSION_CODES.O)
  fun enterPipOrFinish() {
    if (!waitingFragment.isVisible) {
      meetingFragment.apply {
        // The dialogs use dismissAllowingStateLoss, so they can be dismissed even if the
        // activity's state has already been saved.
        if (moreOptionsDialog?.isVisible == true)
          moreOptionsDialog?.dismissAllowingStateLoss()
        if (bottomSheet.isVisible)
          bottomSheet.dismissAllowingStateLoss()
        if (messagesSheet.isVisible)
          messagesSheet.dismissAllowingStateLoss()
      }
      // The PiP parameters depend on whether audio is enabled for this meeting; a null flag is
      // passed through unchanged.
      enterPictureInPictureMode(
        pipHelper.buildPipParams(localMeetingData?.isAudioEnabled)
      )
      loggerViewModel.logActions(
        loggedInUserData = userData,
        localMeetingData = localMeetingData,
        message = "USER_ACTION_ENTERING_PIP_VIEW",
        null
      )
    } else finish()
  }

  /**
   * Shows [fragment] in the container; the waiting room is hidden
   * and every other added fragment is removed.
   */
  fun showFragment(fragment: Fragment) {
    supportFragmentManager.beginTransaction().also { fragmentTransaction ->
      if (fragment.isAdded) fragmentTransaction.show(fragment)
      else fragmentTransaction.add(meetingBinding.container.id, fragment)
      // Runs only for its side effects on the transaction. The waiting room is hidden rather than
      // removed so it keeps its state; every other fragment is removed and has to be re-added the
      // next time it is shown.
      supportFragmentManager.fragments.map { existingFragment ->
        if (existingFragment != fragment && existingFragment.isAdded)
          if (existingFragment is WaitingRoomFragment)
            fragmentTransaction.hide(existingFragment)
          else fragmentTransaction.remove(existingFragment)
      }
    }.commit()
  }

  /**
   * Shows the toolbar that belongs to [state].
   * The branches follow the declaration order of [RoomState].
   */
  override fun updateToolBars(state: RoomState) {
    // Branches match RoomState by ordinal, so reordering or inserting enum constants silently
    // changes which toolbar each state shows; an ordinal outside 0 to 3 leaves the toolbars
    // unchanged.
    when (state.ordinal) {
      0 -> {
        meetingBinding.meetingToolBar.root.show()
        meetingBinding.waitingToolBar.root.hide()
        meetingBinding.defaultToolBar.root.hide()
        meetingBinding.meetingToolBar.title.text = localMeetingData?.roomName
      }
      1 -> {
        meetingBinding.meetingToolBar.root.hide()
        meetingBinding.waitingToolBar.root.hide()
        meetingBinding.defaultToolBar.root.hide()
      }
      2 -> {
        meetingBinding.meetingToolBar.root.hide()
        meetingBinding.waitingToolBar.root.show()
        meetingBinding.defaultToolBar.root.hide()
      }
      3 -> {
        meetingBinding.defaultToolBar.root.show()
        meetingBinding.meetingToolBar.root.hide()
        meetingBinding.waitingToolBar.root.hide()
        showFragment(mediaFragment)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(meetingBinding.root)

    // keeps the screen on during the meeting.
    window.addFlags(FLAG_KEEP_SCREEN_ON)

    meetingBinding.waitingToolBar.goBack.setOnClickListener(ClickRouter(this, 25))

    meetingBinding.defaultToolBar.contentView.setOnClickListener(ClickActionDispatcher(this, 27))

    // picture-in-picture needs Android O.
    if (VERSION.SDK_INT < VERSION_CODES.O)
      meetingBinding.meetingToolBar.pip.hide()

    meetingBinding.meetingToolBar.pip.setOnClickListener(
      ClickActionHandler(this, 24)
    )

    // Overwritten on every launch; a missing user clears the shared token.
    AvatarUtils.authToken = userData?.accessToken

    onBackPressedDispatcher.addCallback(onBackPressedCallback)

    localMeetingData?.meetingToken?.let { token ->
      roomViewModel.establishRoom(token)
    }

    lifecycleScope.launch {
      // Runs in lifecycleScope, so moderation is cancelled when the activity is destroyed.
      MeetingRoomStateCollector(this@MeetingActivity).collectMessages()
    }

    VolumeHelper.sAudioManager = getSystemService(AudioManager::class.java)
    val tag: Any = 1
    // tag is always 1 here, so the music stream is always unmuted.
    val targetVolume = if (tag == 1)
      AudioManager.ADJUST_UNMUTE else AudioManager.ADJUST_TOGGLE_MUTE
    // Flags of 0 adjust the volume without showing the system volume UI.
    VolumeHelper.sAudioManager?.adjustStreamVolume(
      AudioManager.STREAM_MUSIC,
      targetVolume,
      0
    )

    val intentFilter = IntentFilter().apply {
      addAction("android.media.VOLUME_CHANGED_ACTION")
    }
    // Registered here and unregistered in onDestroy; the receiver is shared through VolumeHelper,
    // so the two calls must stay paired.
    registerReceiver(VolumeHelper.volumeReceiver, intentFilter)
  }

  override fun onDestroy() {
    window.clearFlags(FLAG_KEEP_SCREEN_ON)
    // Launches MediaActivity with the media location once the meeting screen is torn down; nothing
    // happens when there is no media data.
    localMeetingData?.meetingMediaData?.outroVideo?.let {
      AppUtils.launchActivity(
        context = this,
        clazz = MediaActivity::class.java,
        extras = bundleOf("media_data" to it)
      )
    }
    // Disconnects the room before super.onDestroy() so the call is not left running after the
    // screen is gone.
    roomViewModel.roomDependencies.repository.disconnect()
    unregisterReceiver(VolumeHelper.volumeReceiver)
    super.onDestroy()
  }

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    // The lazy extras were read from the first intent and are not updated, so the new intent's
    // data is ignored here.
    meetingFragment.requestAlignmentChanges()
  }

  /**
   * Called when the user is leaving the activity,
   * such as when the user presses the Home key;
   * moves the meeting into picture-in-picture mode.
   */
  override fun onUserLeaveHint() {
    super.onUserLeaveHint()
    if (VERSION.SDK_INT >= VERSION_CODES.O)
      enterPipOrFinish()
  }

  override fun onPipModeChanged(isInPip: Boolean?) {
    if (VERSION.SDK_INT >= VERSION_CODES.O)
      pipHelper.buildPipParams(isShuttingDown = isInPip)
  }

  override fun onMeetingEnded(isOwner: Boolean?) {
    // A null isOwner skips the toast and the leave log, but the activity still finishes.
    isOwner?.let {
      if (isOwner) {
        AppUtils.showToast(
          this,
          this.getString(R.string.meeting_ended)
        )
        loggerViewModel.logUserLeave(
          loggedInUserData = userData,
          localMeetingData = localMeetingData,
          message = "USER_ACTION_OWNER_ENDED_FROM_MEETING",
          null
        )
      } else loggerViewModel.logUserLeave(
        loggedInUserData = userData,
        localMeetingData = localMeetingData,
        message = "USER_ACTION_SELF_LEFT_FROM_MEETING",
        null
      )
    }
    finish()
  }

  override fun showMeetingFragment() {
    showFragment(fragment = meetingFragment)
  }

  /** The meeting's id and the signed-in participant's (their username), as the room's action log names them. */
  fun getMeetingId(): String? = localMeetingData?.roomId
  fun getParticipantId(): String? = userData?.username

  /** The meeting's action log, under the name the waiting toolbar's back click (ClickRouter 25) reads. */
  @JvmName("meetingActionLog")
  fun getMeetingViewModel(): MeetingActionLog = MeetingActionLog(this)
}
