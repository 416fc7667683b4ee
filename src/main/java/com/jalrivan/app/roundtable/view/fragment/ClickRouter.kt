/*
 * Routes clicks for many unrelated screens through one listener: each instance holds a target
 * object and an integer action code, and onClick uses the code to pick a branch, casts the target
 * to the type that branch expects and calls into it. Branches cover media playback controls, back
 * navigation, OTP sending, resending and verification, password login, highlight and link uploads
 * over multipart requests, permission checks and popup menus. The caller must pair each code with
 * a target of the matching type, or the cast throws ClassCastException. Any code outside 0 to 28
 * falls to the last branch, which expects a CalendarMeetingsFragment. The class keeps no state
 * beyond the two constructor values.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.scrolls.feed.ScrollsAdapter
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.scrolls.K4videoTrimK3Custom
import com.jalrivan.app.scrolls.activities.ScrollsActivity
import com.jalrivan.app.scrolls.activities.SelectCategoryActivity
import com.jalrivan.app.scrolls.bottomsheet.CommentSettingsBottomSheet
import com.jalrivan.app.settings.languageSettings.LanguageSettingsActivity
import com.jalrivan.app.settings.mutedword.SettingMutedWordActivityNew
import com.jalrivan.app.showcase.AddHighlightMediaActivity
import com.jalrivan.app.showcase.AddHighlightMediaCallback
import com.jalrivan.app.showcase.AddLinkCallback
import com.jalrivan.app.showcase.AddMediaActivity
import com.jalrivan.app.showcase.ShowcaseAddLink
import com.jalrivan.app.showcase.ShowcaseHighlightsService
import com.jalrivan.app.useronboarding.FriendsConnectActivity
import com.jalrivan.app.useronboarding.VerifyActivity
import com.jalrivan.app.useronboarding.WebviewActivity
import com.jalrivan.app.useronboarding.customsignup.activity.OrganizationInfoDetails
import com.jalrivan.app.useronboarding.ui.ResendOtpCallback
import com.jalrivan.app.useronboarding.ui.VerifyOTPActivity
import com.jalrivan.app.useronboarding.ui.VerifyOTPOrPasswordActivity
import com.jalrivan.app.useronboarding.ui.VerifyOtpLoginCallback
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.dynamicViews.SnippetVideoHolder
import com.jalrivan.app.views.profile.MutualFollowersActivity
import com.jalrivan.app.views.profile.ProfileEditActivity
import com.jalrivan.app.views.profile.deactivateAccount.verifyOTPForDeactivate.VerifyOtpCallback
import com.jalrivan.app.views.profile.deactivateAccount.verifyOTPForDeactivate.VerifyOtpForDeactivateActivity
import com.jalrivan.app.views.snippet.SnippetActivity
import com.jalrivan.app.views.snippet.SnippetAdapter
import com.jalrivan.meet.view.activity.MeetingActivity
import com.jalrivan.meet.view.activity.ScheduleActivity
import com.jalrivan.meet.view.activity.ServicesActivity
import com.jalrivan.meet.view.dialog.MeetingInfoDialog
import com.jalrivan.meet.view.fragment.CalendarMeetingsFragment
import app.util5.AppUtils
import config.Constants
import helpers.DeviceInfoHelper
import helpers.ViewExtensions
import app.locale.LocaleHelper
import models.K3Data
import otp.SendOtpListener
import schedule.UploadType
import security.EncryptionUtils
import app.feed.ShareDialogFragment
import com.jalrivan.app.utils.ToastUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

/**
 * Both values are fixed at construction, so every click on the bound view repeats the same branch
 * against the same target object.
 */
class ClickRouter(
    val target: Any,
    val action: Int,
) : View.OnClickListener {

    /**
     * The clicked view is read only by action 7, which takes its context. Every other branch gets
     * its context, views and services from the target.
     */
    override fun onClick(view: View) {
        when (action) {
            // The safe call makes the click do nothing when the fragment's helper is null.
            0 -> (target as ParticipantFragment).helper?.close()
            1 -> {
                val fragment = target as BroadcastFragment
                fragment.getOptionsMenu()?.dismiss()
                // This runs after the dismiss attempt and still runs when getOptionsMenu() returns
                // null, so the fragment is told the menu is gone either way.
                fragment.onOptionsDismissed()
            }
            2 -> {
                val fragment = target as ShareDialogFragment
                val context = fragment.requireContext()
                val clipboardManager = ContextCompat.getSystemService(context, ClipboardManager::class.java)
                // Every occurrence of "share+via" in the string from addShareParams becomes
                // "copy+link+to+share", which sets a copied link apart from a shared one. If that
                // text does not occur, the URL is copied unchanged.
                val clipData = ClipData.newPlainText(
                    "label",
                    AppUtils.addShareParams(fragment.shareUrl, "Scrolls", false)
                        .replace("share+via", "copy+link+to+share"),
                )
                // The safe call skips the copy when no ClipboardManager service is returned.
                clipboardManager?.setPrimaryClip(clipData)
                val activity = fragment.activity
                // The toast is shown only while the fragment is attached to an activity.
                if (activity != null) {
                    ToastUtils.showToast(activity, fragment.getString(R.string.copied_to_clipboard))
                }
            }
            3 -> {
                val custom = target as K4videoTrimK3Custom
                // Playback is stopped before the cancel callback runs, so the listener sees a
                // video that is no longer playing.
                custom.videoView.stopPlayback()
                custom.trimListener?.onTrimCancelled()
            }
            4 -> {
                val activity = target as ScrollsActivity
                val bottomSheet = CommentSettingsBottomSheet()
                // Ownership means the first user of the scroll at the activity's current position
                // has the same username as the logged-in user model.
                val scrollData = activity.getScrollsAdapter().getItemAt(activity.currentPosition)
                val ownerUsername = scrollData?.users?.get(0)?.username
                val isOwner = ownerUsername == activity.userModel?.username
                val userModel = activity.userModel
                // The activity itself receives the bottom sheet's callbacks, and the sheet gets
                // the owner flag and user model before it is shown.
                bottomSheet.listener = activity
                bottomSheet.isOwner = isOwner
                bottomSheet.userModel = userModel
                bottomSheet.show(activity.supportFragmentManager, bottomSheet.tag)
            }
            // Going through the back dispatcher lets any registered back callbacks run before the
            // activity handles the press.
            5 -> (target as SelectCategoryActivity).onBackPressedDispatcher.onBackPressed()
            6 -> {
                val holder = target as ScrollsAdapter.ScrollViewHolder
                // This pauses the player without releasing it, then swaps the buttons so play is
                // visible and pause is hidden.
                holder.player?.playWhenReady = false
                val itemView = holder.itemView
                itemView.findViewById<ImageButton>(R.id.exo_pause).visibility = View.GONE
                itemView.findViewById<ImageButton>(R.id.exo_play).visibility = View.VISIBLE
                // The controls hide 3000 ms later through the holder's handler. Each click posts
                // its own delayed hide.
                holder.handler.postDelayed({ holder.hideControls() }, 3000L)
            }
            7 -> {
                val k3Data = target as K3Data
                val context = view.context
                // The profile opened belongs to the first entry of the item's users list.
                val username = k3Data.users[0].username
                context.startActivity(ProfileActivity.newIntent(view.context, username, 2))
            }
            8 -> {
                val activity = target as LanguageSettingsActivity
                // The selected language is taken from the second entry (index 1) of the supported
                // list.
                activity.selectedLanguage = LocaleHelper.getLanguage(LocaleHelper.getSupportedLanguages()[1], false)
                // All four radio buttons are set by hand so that only radioButtonHindi ends up
                // checked.
                activity.findViewById<RadioButton>(R.id.radioButtonEnglish).isChecked = false
                activity.findViewById<RadioButton>(R.id.radioButtonHindi).isChecked = true
                activity.findViewById<RadioButton>(R.id.radioButtonTamil).isChecked = false
                activity.findViewById<RadioButton>(R.id.radioButtonMarathi).isChecked = false
            }
            9 -> SettingMutedWordActivityNew.onSaveClick(target as SettingMutedWordActivityNew)
            10 -> {
                val activity = target as AddHighlightMediaActivity
                val title = activity.binding.etTitle.text.toString()
                // The checks run in order and report only the first failure: no images, then an
                // empty title, then a title over 50 characters. For example, a 51-character title
                // with one image selected gets only the max-length error.
                if (activity.galleryModels.isEmpty()) {
                    ToastUtils.showToast(activity, "Please Select Any Image")
                } else if (title.isEmpty()) {
                    activity.binding.etTitle.error = activity.getString(R.string.please_enter_title)
                } else if (title.length > 50) {
                    activity.binding.etTitle.error = activity.getString(R.string.max_length_of_title_is_50_characters)
                } else {
                    // The stale title error is cleared and save is disabled before the request is
                    // built, so repeated clicks don't enqueue the same upload again.
                    activity.binding.etTitle.error = null
                    activity.binding.btnSave.isEnabled = false
                    val images = ArrayList<MultipartBody.Part>()
                    val captions = ArrayList<String>()
                    val size = activity.galleryModels.size
                    for (i in 0 until size) {
                        // Bytes are converted to megabytes. For example, 3,145,728 bytes gives 3.0
                        // MB, which takes the compression path. A missing file has length 0 and is
                        // sent as is.
                        val sizeInMb = File(activity.galleryModels[i].path).length().toDouble() / 1024.0 / 1024.0
                        Timber.d(": %s", sizeInMb)
                        // Images above 2 MB are downsampled and re-encoded as JPEG before upload.
                        if (sizeInMb > 2.0) {
                            val time = Calendar.getInstance().time
                            println("Current time => $time")
                            // This day-month-year string appears only in the compressed part's
                            // file name. All images compressed on the same day therefore share one
                            // file name.
                            val date = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(time)
                            val path = activity.galleryModels[i].path
                            val options = BitmapFactory.Options()
                            // A sample size of 2 halves each dimension, so a 4000x3000 image
                            // decodes to 2000x1500, a quarter of the pixels.
                            options.inSampleSize = 2
                            val bitmap = BitmapFactory.decodeFile(path, options)
                            // If the file cannot be decoded as a bitmap, the original file is
                            // uploaded unchanged, as it is for small images.
                            if (bitmap == null) {
                                val file = File(path)
                                val body = file.asRequestBody("*/*".toMediaTypeOrNull())
                                images.add(MultipartBody.Part.createFormData("images", file.name, body))
                            } else {
                                val outputStream = ByteArrayOutputStream()
                                // The decoded bitmap is re-encoded at JPEG quality 80 in memory,
                                // and those bytes become the part body.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
                                val bytes = outputStream.toByteArray()
                                val body = RequestBody.create("image/*".toMediaTypeOrNull(), bytes)
                                images.add(MultipartBody.Part.createFormData("images", "compressed_image_$date.jpg", body))
                            }
                        } else {
                            val file = File(activity.galleryModels[i].path)
                            val body = file.asRequestBody("*/*".toMediaTypeOrNull())
                            images.add(MultipartBody.Part.createFormData("images", file.name, body))
                        }
                        if (activity.galleryModels[i].caption != null) {
                            captions.add(activity.galleryModels[i].caption)
                        } else {
                            captions.add("")
                        }
                    }
                    val viewModel = activity.showcaseHighlightsViewModel
                    val highlightTitle = activity.binding.etTitle.text.toString()
                    val isOrganization = activity.userModel.isOrganization
                    // Title, caption and description go as separate parts marked application/json.
                    // Only the title carries user input; caption and description are empty
                    // strings.
                    val titleBody = highlightTitle.toRequestBody("application/json".toMediaTypeOrNull())
                    val captionBody = "".toRequestBody("application/json".toMediaTypeOrNull())
                    val descriptionBody = "".toRequestBody("application/json".toMediaTypeOrNull())
                    (viewModel.repository.service as ShowcaseHighlightsService)
                        .addHighlightMedia(
                            "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",
                            isOrganization,
                            images,
                            descriptionBody,
                            titleBody,
                            captionBody,
                        )
                        .enqueue(AddHighlightMediaCallback(viewModel))
                    // Results come back through the view model's LiveData. These observers are
                    // tied to the activity's lifecycle and pass success and error to the
                    // activity's handlers.
                    activity.showcaseHighlightsViewModel.addHighlightResponse.observe(activity) { response ->
                        activity.onHighlightAdded(response)
                    }
                    activity.showcaseHighlightsViewModel.errorMessage.observe(activity) { error ->
                        activity.onHighlightError(error)
                    }
                }
            }
            11 -> (target as AddMediaActivity).onBackPressedDispatcher.onBackPressed()
            12 -> {
                val link = target as ShowcaseAddLink
                // An empty link field makes the click do nothing, and no error is shown.
                if (link.binding.etLink.text.toString().isNotEmpty()) {
                    // Because the formatter is set to UTC, the XXX zone field prints "Z". The
                    // event date is the click time with milliseconds in ISO-8601 form.
                    val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)
                    format.timeZone = TimeZone.getTimeZone("UTC")
                    val formattedDateTime = format.format(Date())
                    val viewModel = link.showcaseHighlightsViewModel
                    val linkText = link.binding.etLink.text.toString()
                    val isOrganization = link.mUserModel.isOrganization
                    // The type part is always "link". Title and caption are sent empty, and only
                    // the event date and link come from this screen.
                    val typeBody = "link".toRequestBody("application/json".toMediaTypeOrNull())
                    val titleBody = "".toRequestBody("application/json".toMediaTypeOrNull())
                    val captionBody = "".toRequestBody("application/json".toMediaTypeOrNull())
                    val eventDateBody = formattedDateTime.toRequestBody("application/json".toMediaTypeOrNull())
                    val linkBody = linkText.toRequestBody("application/json".toMediaTypeOrNull())
                    (viewModel.repository.service as ShowcaseHighlightsService)
                        .addLink(
                            "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",
                            isOrganization,
                            typeBody,
                            titleBody,
                            captionBody,
                            eventDateBody,
                            linkBody,
                        )
                        .enqueue(AddLinkCallback(viewModel))
                }
            }
            13 -> FriendsConnectActivity.onBackClick(target as FriendsConnectActivity)
            14 -> {
                val activity = target as VerifyActivity
                // Email and phone follow the same path; only the boolean flag and the endpoint
                // path differ. The !! throws if otpHelper has not been set.
                if (activity.isEmail) {
                    activity.otpHelper!!.sendOtp(
                        SendOtpListener(activity, true), activity, activity.contact, true,
                        activity.countryCode, "user/send-otp-email/",
                    )
                } else {
                    activity.otpHelper!!.sendOtp(
                        SendOtpListener(activity, false), activity, activity.contact, false,
                        activity.countryCode, "user/send-otp-phone/",
                    )
                }
            }
            15 -> WebviewActivity.onBackClick(target as WebviewActivity)
            16 -> (target as OrganizationInfoDetails).onBackPressedDispatcher.onBackPressed()
            17 -> {
                val activity = target as VerifyOTPActivity
                // Exactly one of phone and email holds the contact, and the other stays an empty
                // string.
                var phone = ""
                val email: String
                if (activity.isEmail) {
                    email = activity.contact
                } else {
                    phone = activity.contact
                    email = ""
                }
                // When resending is disabled the click is ignored. When it is enabled, a progress
                // dialog is shown before the email or phone resend call is built.
                if (activity.isResendEnabled) {
                    AppUtils.showProgressDialog(activity, false)
                    val call = if (activity.isEmail) {
                        activity.userEndPoint?.resendEmailOtp(email)
                    } else {
                        activity.userEndPoint?.resendPhoneOtp(phone, activity.countryCode)
                    }
                    // The safe call skips enqueueing when userEndPoint is null and the call is
                    // therefore null.
                    call?.enqueue(ResendOtpCallback(activity))
                }
            }
            18 -> {
                val activity = target as VerifyOTPOrPasswordActivity
                // Only the exact string "Password" selects password login; any other loginType
                // goes to OTP verification.
                if (activity.loginType == "Password") {
                    // The password is trimmed, so a field holding only spaces counts as empty and
                    // sends nothing.
                    val password = activity.findViewById<EditText>(R.id.et_password).text.trim().toString()
                    if (password.isNotEmpty()) {
                        // The password is encrypted with a fixed constant key. The same encrypted
                        // value is sent to the server and handed to the callback.
                        val encryptedPassword = EncryptionUtils.encrypt(password, Constants.ENCRYPTION_KEY)
                        AppUtils.showProgressDialog(activity, false)
                        // Phone numbers without the "+91" code or the selected country code get the
                        // selected country code prepended.
                        if (activity.isPhoneNumber && !activity.username.contains("+91") &&
                            !activity.username.startsWith("${activity.countryCode}")
                        ) {
                            // This writes back to the activity, so later clicks see the prefixed
                            // name. For example, country code 44 and username 7000000000 become
                            // 447000000000.
                            activity.username = "${activity.countryCode}${activity.username}"
                        }
                        Timber.tag("Userdata").d(activity.username)
                        // The request carries the action "LOGIN" and device info built with the
                        // true flag.
                        val call = activity.userEndPoint?.loginWithPassword(
                            "M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
                            activity.username, encryptedPassword, "LOGIN", DeviceInfoHelper.buildDeviceInfo(true),
                        )
                        call?.enqueue(VerifyOtpLoginCallback(true, encryptedPassword, activity))
                    }
                } else {
                    activity.verifyOtp()
                }
            }
            19 -> {
                val holder = target as SnippetVideoHolder
                // The !! throws if no player is attached. Otherwise the video restarts from
                // position 0 and plays.
                holder.playerView.player!!.seekTo(0L)
                holder.playerView.player!!.playWhenReady = true
                holder.hideThumbnail()
                // The thumbnail is hidden and the state listener is told STATE_PLAYING.
                // keepScreenOn then stops the display sleeping during playback.
                holder.stateListener.onStateChanged(SnippetVideoHolder.STATE_PLAYING)
                holder.playerView.keepScreenOn = true
            }
            20 -> (target as MutualFollowersActivity).finish()
            21 -> {
                val activity = target as ProfileEditActivity
                // On API 33 and above, the sheet needs READ_MEDIA_IMAGES and CAMERA. If either is
                // missing, Constants.MEDIA_PERMISSIONS is requested with code 1 and the sheet is
                // not opened on this click.
                if (Build.VERSION.SDK_INT >= 33) {
                    val packageManager = activity.packageManager
                    if (packageManager.checkPermission(Manifest.permission.READ_MEDIA_IMAGES, activity.packageName) == PackageManager.PERMISSION_GRANTED &&
                        packageManager.checkPermission(Manifest.permission.CAMERA, activity.packageName) == PackageManager.PERMISSION_GRANTED
                    ) {
                        activity.showPhotoPickerSheet()
                    } else {
                        ActivityCompat.requestPermissions(activity, Constants.MEDIA_PERMISSIONS, 1)
                    }
                } else {
                    // Below API 33, camera, record-audio and external-storage read permissions are
                    // each checked, and only the missing ones are collected.
                    val camera = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                    val recordAudio = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                    val readStorage = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    val missing = ArrayList<String>()
                    if (camera != PackageManager.PERMISSION_GRANTED) {
                        missing.add(Manifest.permission.CAMERA)
                    }
                    if (recordAudio != PackageManager.PERMISSION_GRANTED) {
                        missing.add(Manifest.permission.RECORD_AUDIO)
                    }
                    if (readStorage != PackageManager.PERMISSION_GRANTED) {
                        missing.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                    }
                    // When anything is missing, only those permissions are requested with code 200
                    // and the sheet stays closed. With all three granted it opens at once.
                    var granted = true
                    if (missing.isNotEmpty()) {
                        activity.requestPermissions(missing.toTypedArray(), 200)
                        granted = false
                    }
                    if (granted) activity.showPhotoPickerSheet()
                }
            }
            22 -> {
                val activity = target as VerifyOtpForDeactivateActivity
                // The code is the six boxes joined in order, so it has length 6 only if each box
                // holds exactly one character. For example, five filled boxes give length 5 and
                // show the error.
                val otp = activity.findViewById<EditText>(R.id.ext_pin1).text.toString() +
                    activity.findViewById<EditText>(R.id.ext_pin2).text.toString() +
                    activity.findViewById<EditText>(R.id.ext_pin3).text.toString() +
                    activity.findViewById<EditText>(R.id.ext_pin4).text.toString() +
                    activity.findViewById<EditText>(R.id.ext_pin5).text.toString() +
                    activity.findViewById<EditText>(R.id.ext_pin6).text.toString()
                if (otp.length == 6) {
                    AppUtils.showProgressDialog(activity, false)
                    // The request verifies the code for the "DEACTIVATE" action against the user
                    // model's username, which may be null.
                    val call = activity.userEndPoint?.verifyOTPOnUsername(
                        "M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
                        activity.userModel?.username, otp, "DEACTIVATE", DeviceInfoHelper.buildDeviceInfo(),
                    )
                    call?.enqueue(VerifyOtpCallback(activity))
                } else {
                    // On a wrong length, the error text is set and made visible, and no request is
                    // sent.
                    activity.findViewById<TextView>(R.id.errorMessage).text = activity.getString(R.string.enter_six_digit_otp)
                    activity.findViewById<TextView>(R.id.errorMessage).visibility = View.VISIBLE
                }
            }
            23 -> {
                val activity = target as SnippetActivity
                val settingView = activity.findViewById<ImageView>(R.id.setting)
                val wrapper = ContextThemeWrapper(settingView.context, R.style.popupMenuStyle)
                val popupMenu = PopupMenu(wrapper, settingView, Gravity.END)
                val adapter = activity.getSnippetAdapter()
                // The position comes from the current view holder when there is one, and falls
                // back to the adapter's stored currentPosition otherwise.
                val position = adapter.currentViewHolder?.absoluteAdapterPosition ?: adapter.currentPosition
                val snippet = activity.getSnippetAdapter().getItemAt(position)
                // The logged-in user is read from preferences under KEY_USER_MODEL, not from the
                // activity.
                var userModel = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
                // The snippet's owner sees a delete entry and everyone else sees report. Both use
                // item id 0, and the click handler gets the snippet, user and position to act on.
                if (snippet!!.snippetUser[0].username == userModel.username) {
                    popupMenu.menu.add(0, 0, 0, settingView.context.resources.getString(R.string.action_delete_post))
                } else {
                    popupMenu.menu.add(0, 0, 0, activity.getString(R.string.report))
                }
                popupMenu.setOnMenuItemClickListener { item ->
                    activity.onSnippetMenuItemClick(item, snippet, userModel, position)
                }
                popupMenu.show()
            }
            24 -> {
                val holder = target as SnippetAdapter.SnippetViewHolder
                // This mirrors the pause branch: playback resumes, pause becomes visible, and the
                // controls hide after 3000 ms.
                holder.player?.playWhenReady = true
                val itemView = holder.itemView
                itemView.findViewById<ImageButton>(R.id.exo_play).visibility = View.GONE
                itemView.findViewById<ImageButton>(R.id.exo_pause).visibility = View.VISIBLE
                holder.handler.postDelayed({ holder.hideControls() }, 3000L)
            }
            25 -> {
                val activity = target as MeetingActivity
                // The back-press action is logged with the meeting and participant ids before
                // navigation, so it is recorded before the activity may finish.
                activity.getMeetingViewModel().logUserAction(
                    activity.getMeetingId(), activity.getParticipantId(), "USER_ACTION_BACK_PRESSED", null,
                )
                activity.onBackPressedDispatcher.onBackPressed()
            }
            26 -> {
                val activity = target as ScheduleActivity
                // The upload type must be set before selectVideo so the chosen video is handled as
                // the outro.
                activity.selectedUploadType = UploadType.VIDEO_OUTRO
                activity.selectVideo()
            }
            27 -> {
                val activity = target as ServicesActivity
                val page = activity.getCurrentPage()
                // A null page counts as type 0 and leads to a normal back press. Page type 4
                // instead swaps the transcription toolbar for the recordings one and shows the
                // recordings fragment.
                if ((page?.getPageType() ?: 0) == 4) {
                    val transcriptionToolbar = activity.servicesBinding.transcriptionToolBar.root
                    ViewExtensions.gone(transcriptionToolbar)
                    val recordingsToolbar = activity.servicesBinding.recordingsToolBar.root
                    ViewExtensions.visible(recordingsToolbar)
                    activity.showFragment(activity.getRecordingsFragment())
                } else {
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
            28 -> {
                val dialog = target as MeetingInfoDialog
                // A positive result is reported before the dialog is dismissed.
                dialog.onResult(true)
                dialog.dismiss()
            }
            else -> {
                // This branch handles every action outside 0 to 28, so any such code needs a
                // CalendarMeetingsFragment target.
                val fragment = target as CalendarMeetingsFragment
                val activity = fragment.activity
                if (activity != null) {
                    val userInfo = fragment.userInfo
                    // Nothing launches when the fragment is detached. With a null userInfo, the
                    // user extras are passed as null while the selected day time is always
                    // included.
                    AppUtils.launchActivity(
                        activity,
                        ScheduleActivity::class.java,
                        bundleOf(
                            "name" to userInfo?.name,
                            "username" to userInfo?.username,
                            "access_token" to userInfo?.accessToken,
                            "is_anonymous" to userInfo?.isAnonymous,
                            "day_time_in_milli_secs" to fragment.selectedDayTimeInMillis,
                        ),
                        4,
                    )
                }
            }
        }
    }
}
