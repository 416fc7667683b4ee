/*
 * Runs the screen that schedules a new meeting or edits an existing one, sharing state with the
 * helper listeners it hands itself to. The logged-in user and an optional existing meeting come
 * from intent extras. An existing meeting pre-fills the title, passcode, options, attachment
 * previews and participant chips; otherwise a default start and end are derived from an optional
 * day extra. The start and end millis live in selectedRange: onDateSelected adjusts them, and
 * updateFromDateFields redraws the fields and then always calls updateToDateFields. Attachment
 * picks first request any denied permissions, then launch the activity-result launcher chosen by
 * attachmentType, and username searches go through MeetingViewModel.
 */
package com.jalrivan.meet.view.activity

import com.jalrivan.app.utils.ToastUtils
import android.app.DatePickerDialog
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import binding.ChipUserBinding
import app.dispatch2.CallbackAdapter2
import app.dispatch2.CallbackDispatcher
import bridge.PickerResultCallback
import app.dispatch2.SwitchObserver
import app.dispatch2.TaggedDispatcher
import app.feed.ClickDispatcher
import com.beldetro.pro.uikit.ui_components.groups.group_details.f_2
import com.google.android.flexbox.FlexboxLayout
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.fragment.DispatchingObserver
import com.jalrivan.app.roundtable.CheckedChangeListener
import com.jalrivan.app.roundtable.ItemSelectListener
import com.jalrivan.app.roundtable.view.fragment.ClickActionDispatcher
import com.jalrivan.app.roundtable.view.fragment.ClickRouter
import com.jalrivan.meetup.viewmodel.MeetingViewModel
import app.meeting.logging.DateFormatters
import enums.MediaType
import app.meeting.AvatarUtils
import app.meeting.DateTimeHelper
import app.model5.LoggedInUserData
import app.model5.RemoteMeetingData
import app.model5.SearchUserData
import app.permissions.MediaPicker
import attachments.AttachmentHelper
import app.ui.binding.FormBinding
import app.util3.AppHelper
import extensions.hide
import extensions.show
import java.security.SecureRandom
import java.util.Calendar
import kotlin.random.asKotlinRandom

class ScheduleActivity : BaseProgressActivity() {

    /**
     * Built lazily because intent extras can only be read once the activity has its intent; the
     * object is always created, and getStringExtra yields null for absent keys.
     */
    val currentUser: LoggedInUserData? by lazy {
        LoggedInUserData(
            intent.getStringExtra("name"),
            intent.getStringExtra("username"),
            intent.getStringExtra("access_token"),
            intent.getBooleanExtra("is_anonymous", false)
        )
    }

    @Suppress("DEPRECATION")
    val remoteMeetingData: RemoteMeetingData? by lazy {
        // API 33+ uses the typed getParcelableExtra; older releases use the untyped call plus a
        // safe cast, so an extra of another type gives null instead of throwing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
            "remote_meeting_data", RemoteMeetingData::class.java
        )
        else intent.getParcelableExtra<Parcelable>("remote_meeting_data") as? RemoteMeetingData
    }

    var attachmentType = MediaType.DOCUMENT
    /**
     * Shared by the permission check (requiredPermissions), every picker launch
     * (createPickerIntent) and attachmentHelper, which wraps its selected files.
     */
    val attachmentPickerHelper by lazy { MediaPicker(CategorySelectListener(this)) }
    val selectedUserIds by lazy { ArrayList<String>() }
    /**
     * Filled by addParticipantChip, which stores the participant's username under the user id.
     */
    val userIdToName by lazy { HashMap<String, String?>() }

    val dayTimeMillis: Long by lazy {
        // 0 when the extra is absent; onCreate treats 0, or any time already past, as no requested
        // day.
        intent.getLongExtra("day_time_in_milli_secs", 0L)
    }

    val attachmentCallback = DispatchingObserver(this, 15)
    /**
     * All launchers are registered in property initializers, so they exist before the activity is
     * started, which registerForActivityResult requires.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), CallbackAdapter2(this, 28)::onActivityResult)

    val documentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PickerResultCallback(this, 28))

    val introVideoLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), TaggedDispatcher(this, 22))
    val outroVideoLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 20))

    /**
     * Observes participantListStatus from onCreate with this activity as lifecycle owner, so it
     * stops receiving updates once the activity is destroyed.
     */
    val uiStateObserver = SwitchObserver(this, 14)

    /**
     * Meeting start (first) and end (second) in epoch millis; either side stays null when an
     * edited meeting has no parsable time.
     */
    var selectedRange: Pair<Long?, Long?> = Pair(null, null)
    var fromTimeAdapter: ArrayAdapter<String>? = null
    var toTimeAdapter: ArrayAdapter<String>? = null
    /**
     * Dropdown label to millis for the start time; the keys become the adapter items, and each
     * update clears and refills the map.
     */
    val fromIntervals = mutableMapOf<String, Long>()
    val toIntervals = mutableMapOf<String, Long>()
    var fromDatePicker: DatePickerDialog? = null
    var toDatePicker: DatePickerDialog? = null

    /**
     * Scoped to this activity by the viewModels delegate, so search state survives configuration
     * changes.
     */
    val meetingViewModel by viewModels<MeetingViewModel>()

    // Lazy initialization of binding
    val scheduleBinding: FormBinding by lazy {
        FormBinding.inflate(
            layoutInflater
        )
    }


    companion object {
        const val INITIAL_INDEX = 0

    }

    // isToDate: the picked date belongs to the meeting's end, otherwise to its start
    fun onDateSelected(timeInMillis: Long, isToDate: Boolean) {
        // End picked: the pick is rounded with roundUpTo15Minutes. If the start is after it (start
        // 10:00, rounded pick 09:45), the end is rebuilt from the start with roundUpToSlot and
        // step 30. If it equals the start, the end is built from the raw pick instead. Otherwise
        // the rounded pick is used as is.
        if (isToDate) {
            val calendar = DateTimeHelper.roundUpTo15Minutes(timeInMillis)
            val toTime = if (DateTimeHelper.isAfter(selectedRange.first, calendar.timeInMillis)) {
                DateTimeHelper.roundUpToSlot(selectedRange.first, true, 30).timeInMillis
            } else if (selectedRange.first == calendar.timeInMillis) {
                DateTimeHelper.roundUpToSlot(timeInMillis, true, 30).timeInMillis
            } else {
                calendar.timeInMillis
            }
            selectedRange = Pair(selectedRange.first, toTime)
            updateToDateFields()
        } else {
            // Start picked: a new start after the current end moves the end to
            // roundUpToSlot(start, 30). An end on a different day than the new start becomes the
            // start of the end's day. Otherwise the end is kept.
            val calendar = DateTimeHelper.roundUpTo15Minutes(timeInMillis)
            val toTime = if (DateTimeHelper.isAfter(calendar.timeInMillis, selectedRange.second)) {
                DateTimeHelper.roundUpToSlot(calendar.timeInMillis, true, 30).timeInMillis
            } else if (DateTimeHelper.startOfDay(calendar.timeInMillis) != DateTimeHelper.startOfDay(selectedRange.second)) {
                DateTimeHelper.startOfDay(selectedRange.second).timeInMillis
            } else {
                selectedRange.second
            }
            selectedRange = Pair(calendar.timeInMillis, toTime)
            // Refreshes both start and end fields, since updateFromDateFields chains into
            // updateToDateFields.
            updateFromDateFields()
        }
    }

    fun addParticipantChip(participant: SearchUserData, layout: FlexboxLayout) {
        val username = participant.username
        // The organiser is rejected by a case-insensitive username match, so they never become a
        // chip.
        if (username.equals(currentUser?.username, ignoreCase = true)) {
            ToastUtils.showToast(this, getString(R.string.meet_user_organiser))
        } else {
            val id = participant.userId
            // Duplicates are detected by the chip's view tag, which holds the user id, so a user
            // already shown only gets the toast.
            if (layout.findViewWithTag<View>(id) == null) {
                val chipBinding = ChipUserBinding.inflate(LayoutInflater.from(this), layout, false)
                chipBinding.root.tag = id
                chipBinding.close.tag = id
                val name = participant.name
                AvatarUtils.bindAvatarCompact(username, name, chipBinding.profileView)
                chipBinding.name.text = name
                chipBinding.close.setOnClickListener(f_2(layout, 18, this))
                // Inserting at childCount - 1 keeps the layout's current last child at the end;
                // with an empty layout the index is -1, which addView treats as append.
                scheduleBinding.participantView.addView(chipBinding.root, layout.childCount - 1)
                if (id != null) {
                    userIdToName[id] = username
                }
                // Clearing the search text hides the result list through the empty-text branch of
                // the watcher in onCreate.
                scheduleBinding.searchUsername.setText("")
                return
            }
            ToastUtils.showToast(this, getString(R.string.invite_user_already_added))
        }
    }

    fun launchAttachmentPicker() {
        // Document, the three logos and the two videos each have their own launcher
        when (attachmentType.ordinal) {
            // Routing uses MediaType ordinals, so reordering or adding entries changes which
            // launcher handles each type; an unlisted ordinal throws.
            0 -> documentLauncher.launch(attachmentPickerHelper.createPickerIntent(attachmentType))
            1, 2, 3 -> introVideoLauncher.launch(attachmentPickerHelper.createPickerIntent(attachmentType))
            4, 5 -> outroVideoLauncher.launch(attachmentPickerHelper.createPickerIntent(attachmentType))
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun checkPermissionsAndPick() {
        // Only permissions still denied are requested; when all are granted, the picker opens
        // directly without a permission dialog.
        val deniedPermissions = attachmentPickerHelper.requiredPermissions.filter {
            ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_DENIED
        }.toTypedArray()
        if (deniedPermissions.isNotEmpty()) {
            permissionLauncher.launch(deniedPermissions)
        } else {
            launchAttachmentPicker()
        }
    }

    fun updateFromDateFields() {
        scheduleBinding.fromDate.text = DateTimeHelper.formatDate(selectedRange.first)
        scheduleBinding.fromTime.setText(DateTimeHelper.formatTime(selectedRange.first))
        // Start options use a 15-minute step, while updateToDateFields uses 30; a new adapter is
        // built on every call, replacing the previous one.
        val intervals = DateTimeHelper.timeIntervals(15, selectedRange.first)
        fromIntervals.clear()
        fromIntervals.putAll(intervals)
        fromTimeAdapter = ArrayAdapter(this, R.layout.adapter_dropdown, fromIntervals.keys.toTypedArray())
        scheduleBinding.fromTime.setAdapter(fromTimeAdapter)
        // The end fields are redrawn as well, because a start change can move the end (see
        // onDateSelected).
        updateToDateFields()
    }

    fun updateToDateFields() {
        scheduleBinding.toDate.text = DateTimeHelper.formatDate(selectedRange.second)
        scheduleBinding.toTime.setText(DateTimeHelper.formatTime(selectedRange.second))
        val intervals = DateTimeHelper.timeIntervals(30, selectedRange.second)
        toIntervals.clear()
        toIntervals.putAll(intervals)
        toTimeAdapter = ArrayAdapter(this, R.layout.adapter_dropdown, toIntervals.keys.toTypedArray())
        scheduleBinding.toTime.setAdapter(toTimeAdapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(scheduleBinding.root)
        scheduleBinding.toolBar.titleView.text = getString(R.string.schedule_meetup)

        remoteMeetingData?.let {
            scheduleBinding.roomName.setText(it.title)
            scheduleBinding.passcodeTitle.isChecked = it.passcode
            // The stored pin is shown only when the passcode is enabled; otherwise the field keeps
            // the random hint set below.
            if (it.passcode) {
                scheduleBinding.passcode.setText(it.pin)
            }
            // Unset start or end strings stay null and are carried into selectedRange unchanged.
            val startTime = it.startTime?.let { time -> DateFormatters.parse(time) }
            val endTime = it.endTime?.let { time -> DateFormatters.parse(time) }
            selectedRange = Pair(startTime, endTime)
            scheduleBinding.create.text = getString(R.string.meet_edit)
            scheduleBinding.waitingRoom.isChecked = it.waitingLounge
            scheduleBinding.onlyJalriVan.isChecked = it.isRegisteredOnlyJoin

            val media = it.meetingMediaData
            // Each media URL that is present loads its preview and reveals its delete button;
            // absent slots keep the empty upload state.
            media?.logoFirst?.let { url ->
                AppHelper.loadImageUrl(url, scheduleBinding.attachLogoFirst.logoView, true)
                scheduleBinding.attachLogoFirst.deleteLogo.show()
            }
            media?.logoSecond?.let { url ->
                AppHelper.loadImageUrl(url, scheduleBinding.attachLogoSecond.logoView, true)
                scheduleBinding.attachLogoSecond.deleteLogo.show()
            }
            media?.logoThird?.let { url ->
                AppHelper.loadImageUrl(url, scheduleBinding.attachLogoThird.logoView, true)
                scheduleBinding.attachLogoThird.deleteLogo.show()
            }
            media?.introVideo?.let { url ->
                AppHelper.loadThumbnail(url, scheduleBinding.attachVideoIntro.thumbnailView)
                scheduleBinding.attachVideoIntro.deleteVideo.show()
            }
            media?.outroVideo?.let { url ->
                AppHelper.loadThumbnail(url, scheduleBinding.attachVideoOutro.thumbnailView)
                scheduleBinding.attachVideoOutro.deleteVideo.show()
            }
            media?.document?.let { path ->
                val name = path.substringAfterLast('/')
                scheduleBinding.attachDocument.attachFile.text = name
                scheduleBinding.attachDocument.deleteFile.show()
            }

            // Goes through addParticipantChip, so invited users also fill userIdToName and the
            // organiser is skipped with a toast.
            it.invitedUsers?.takeIf { list -> list.isNotEmpty() }?.forEach { participant ->
                addParticipantChip(participant, scheduleBinding.participantView)
            }
        }

        scheduleBinding.toolBar.backButton.setOnClickListener(ScheduleNavClickListener(this, 0))
        scheduleBinding.fromDate.setOnClickListener(ClickActionDispatcher(this, 28))
        scheduleBinding.toDate.setOnClickListener(ScheduleNavClickListener(this, 1))
        scheduleBinding.create.setOnClickListener(ScheduleSubmitClickListener(this, 1))
        scheduleBinding.cancel.setOnClickListener(ScheduleBackClickListener(this, 1))
        scheduleBinding.fromTime.onItemClickListener = ScheduleIntervalItemClickListener(this)
        scheduleBinding.toTime.onItemClickListener = ItemSelectListener(this, 1)

        // Suggest a random six-character passcode
        val chars = ('0'..'9') + (('A'..'Z') + ('a'..'z'))
        val random = SecureRandom().asKotlinRandom()
        // Six characters are drawn from 62 letters and digits with SecureRandom; this sets only
        // the hint, not the field text.
        scheduleBinding.passcode.hint = (1..6).map { chars.random(random) }.joinToString("")
        scheduleBinding.passcodeTitle.setOnCheckedChangeListener(CheckedChangeListener(this, 1))

        if (remoteMeetingData == null) {
            // A past or zero day gives null, which is passed to roundUpTo15Minutes; the end is the
            // rounded start moved by roundUpToSlot with step 30.
            val day = dayTimeMillis.takeIf {
                it != 0L && it >= Calendar.getInstance().timeInMillis
            }
            val today = DateTimeHelper.roundUpTo15Minutes(day)
            val endTime = DateTimeHelper.roundUpToSlot(today.timeInMillis, true, 30)
            selectedRange = Pair(today.timeInMillis, endTime.timeInMillis)
        }

        // Runs in both modes so the fields and dropdowns reflect whichever range was just set.
        updateFromDateFields()
        scheduleBinding.attachDocument.attachFile.setOnClickListener(ScheduleNavClickListener(this, 2))
        scheduleBinding.attachLogoFirst.attachLogo.setOnClickListener(ScheduleSubmitClickListener(this, 2))
        scheduleBinding.attachLogoSecond.attachLogo.setOnClickListener(ScheduleSubmitClickListener(this, 0))
        scheduleBinding.attachLogoThird.attachLogo.setOnClickListener(ScheduleBackClickListener(this, 0))
        scheduleBinding.attachVideoIntro.attachVideoView.setOnClickListener(ClickDispatcher(this, 23))
        scheduleBinding.attachVideoOutro.attachVideoView.text = getString(R.string.upload_outro_video)
        scheduleBinding.attachVideoOutro.attachVideoView.setOnClickListener(ClickRouter(this, 26))

        AvatarUtils.authToken = currentUser?.accessToken
        meetingViewModel.participantListStatus.observe(this, uiStateObserver)

        scheduleBinding.searchUsername.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Null edits are ignored; non-empty text starts a search as the logged-in user,
                // and empty text hides the result list.
                if (s != null) {
                    if (s.isNotEmpty()) {
                        meetingViewModel.searchUsers(currentUser, s.toString())
                    } else {
                        scheduleBinding.searchUserView.hide()
                    }
                }
            }
        })
    }

    /** The attachment slot being picked (attachmentType), as the outro video button's click (ClickRouter 26) sets it. */
    var selectedUploadType: MediaType
        get() = attachmentType
        set(value) {
            attachmentType = value
        }

    /** Picks the video for the chosen slot, asking for the permissions first. */
    fun selectVideo() = checkPermissionsAndPick()

    /**
     * The picked files by slot key and the path resolvers, as the document result (TypedCallback's last kind) names
     * them; it shares the picker's files, which the submit uploads.
     */
    val attachmentHelper: AttachmentHelper by lazy { AttachmentHelper(attachmentPickerHelper.getSelectedFiles()) }
    /**
     * Read-only alias of attachmentType, the same value the selectedUploadType getter returns.
     */
    val mediaType: MediaType get() = attachmentType
}
