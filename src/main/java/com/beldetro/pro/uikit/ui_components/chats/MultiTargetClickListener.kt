/*
 * Routes a single View.OnClickListener implementation to one of many screen-specific click
 * actions, chosen by an integer actionType fixed at construction. Each branch casts the stored
 * target to the type that branch expects, so a listener built with a mismatched pair throws
 * ClassCastException on the first tap rather than at construction. Most branches either forward to
 * a handler on the target or change its views and fields directly. The permission branches all
 * follow one flow: check the grants, request any that are missing, and otherwise open the next
 * screen. Network and ViewModel work is launched asynchronously, and onClick never waits for it.
 */
package com.beldetro.pro.uikit.ui_components.chats

import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import androidx.lifecycle.viewModelScope
import app.reactivation.ReactivationCallback
import com.beldetro.pro.uikit.ui_components.groups.group_members.BeldeTroGroupMemberList
import com.beldetro.pro.uikit.ui_components.users.user_details.BeldeTroUserDetailScreenActivity
import com.google.android.exoplayer2.ExoPlayer
import com.jalrivan.app.R
import com.jalrivan.app.WelcomeActivity
import com.jalrivan.app.allhomevideos.dialog.CategoryBottomSheet
import com.jalrivan.app.allhomevideos.fragment.AllIxdeDexFragment
import com.jalrivan.app.allhomevideos.fragment.CategoryFragment
import com.jalrivan.app.buzz.K4videoTrimCustom
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.profile.reactivationAccount.ActivateAccountActivity
import com.jalrivan.app.report.ReportActionActivity
import com.jalrivan.app.roundtable.AddNewTitleRTActivity
import com.jalrivan.app.roundtable.ListRTDetailsActivity
import com.jalrivan.app.roundtable.ModerPanelRTActivity
import com.jalrivan.app.roundtable.NatureRTActivity
import com.jalrivan.app.roundtable.RtTypeActivity
import com.jalrivan.app.roundtable.SelectScheduleRTActivity
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.roundtable.utils.EditTextCustom
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.jalrivan.app.roundtable.view.dialog.ConfirmationSheet
import com.jalrivan.app.roundtable.view.dialog.NotifyMeDialog
import com.jalrivan.app.roundtable.view.fragment.RoomFragment
import com.prinoria.viewmodel.switchCameraMode
import com.jalrivan.app.roundtable.view.fragment.RoundTableListFragment
import com.jalrivan.app.roundtable.view.fragment.RoundTableVideoFragment
import com.jalrivan.app.scrolls.K4videoTrimK3Custom
import com.jalrivan.app.scrolls.activities.LocationDetailsActivity
import com.jalrivan.app.scrolls.activities.ScrollsActivity
import app.core.AppState
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.request.FollowLocationRequest
import com.jalrivan.app.scrolls.api.followLocation
import model.ApiResponse
import com.jalrivan.app.utils.ToastUtils
import app.util5.AppUtils
import java.util.Calendar

/**
 * Click listener shared by several screens; [actionType] selects which handler runs on [target].
 */
class MultiTargetClickListener(
    val target: Any,
    val actionType: Int
) : View.OnClickListener {

    /**
     * Dispatches on actionType alone, and the clicked View is passed on only to the handlers in
     * cases 0 to 3. Values with no branch of their own fall through to else, which casts target to
     * ScrollsActivity. That includes 4 and 5, which are skipped here.
     */
    override fun onClick(v: View) {
        when (actionType) {
            // Cases 0 to 3 only forward the target and the clicked view to companion-level
            // handlers on the target's own class.
            0 -> BeldeTroConversationList.onRefreshClick(target as BeldeTroConversationList, v)
            1 -> CometConversationActions.onCancelClick(target as CometConversationActions, v)
            2 -> BeldeTroGroupMemberList.onAddMembersClick(target as BeldeTroGroupMemberList, v)
            3 -> BeldeTroUserDetailScreenActivity.onCallClick(target as BeldeTroUserDetailScreenActivity, v)
            6 -> {
                val t = target as WelcomeActivity
                // On API 33 and above, the check covers only READ_MEDIA_IMAGES and CAMERA, and 0
                // is PackageManager.PERMISSION_GRANTED. If either is missing, the whole
                // AppState.mediaPermissions array is requested with request code 1, and the sheet
                // is not shown on this tap.
                if (Build.VERSION.SDK_INT >= 33) {
                    val pm = t.packageManager
                    if (pm.checkPermission("android.permission.READ_MEDIA_IMAGES", t.packageName) != 0 ||
                        pm.checkPermission("android.permission.CAMERA", t.packageName) != 0
                    ) {
                        ActivityCompat.requestPermissions(t, AppState.mediaPermissions, 1)
                    } else {
                        t.showPhotoSourceSheet()
                    }
                } else {
                    // Below API 33, the activity's pendingItems list collects the missing
                    // permissions, and it is cleared first so entries from an earlier tap are not
                    // requested again. For example, if CAMERA is granted but RECORD_AUDIO and
                    // READ_EXTERNAL_STORAGE are not, the request is for those two, with code 200.
                    val permissionsToRequest = t.pendingItems
                    permissionsToRequest.clear()
                    val cameraPermissionCheck = ContextCompat.checkSelfPermission(t, "android.permission.CAMERA")
                    val micPermissionCheck = ContextCompat.checkSelfPermission(t, "android.permission.RECORD_AUDIO")
                    val writeExternalStoragePermissionCheck = ContextCompat.checkSelfPermission(t, "android.permission.READ_EXTERNAL_STORAGE")
                    if (cameraPermissionCheck != 0) permissionsToRequest.add("android.permission.CAMERA")
                    if (micPermissionCheck != 0) permissionsToRequest.add("android.permission.RECORD_AUDIO")
                    if (writeExternalStoragePermissionCheck != 0) permissionsToRequest.add("android.permission.READ_EXTERNAL_STORAGE")
                    if (permissionsToRequest.isEmpty()) {
                        t.showPhotoSourceSheet()
                    } else if (!permissionsToRequest.isEmpty()) {
                        val permissions = permissionsToRequest.toTypedArray()
                        ActivityCompat.requestPermissions(t, permissions, 200)
                    }
                }
            }
            7 -> {
                val t = target as CategoryBottomSheet
                // dismissAllowingStateLoss closes the sheet even after the host has saved its
                // instance state, where a plain dismiss would throw.
                t.dismissAllowingStateLoss()
            }
            8 -> {
                val t = target as AllIxdeDexFragment
                val intent = ScrollsActivity.newIntent(t.requireActivity(), AppState.SCROLLS_SCREEN)
                t.startActivity(intent)
            }
            9 -> (target as CategoryFragment).actionListener?.onDismiss()
            10 -> {
                val t = target as K4videoTrimCustom
                // Playback stops before the listener hears of the cancel, so nothing keeps playing
                // behind whatever the listener does next.
                t.videoView.stopPlayback()
                t.trimListener.onTrimCancelled()
            }
            11 -> {
                val t = target as DashboardActivity
                // Replaces the read-only username row with the edit field, prefilled from
                // userModel. userModel must be non-null here or the !! throws. disableUpdateButton
                // runs last, so its changes override any earlier settings in this block to the
                // same views.
                t.editUsernameText.visibility = View.GONE
                t.editUserIcon.visibility = View.GONE
                t.usernameEdit.visibility = View.VISIBLE
                t.usernameEdit.setText(t.userModel!!.username)
                t.continueButton.isEnabled = true
                t.continueButton.alpha = 1f
                t.updateProfileButton.visibility = View.VISIBLE
                t.disableUpdateButton()
            }
            12 -> {
                val t = target as ActivateAccountActivity
                // The progress dialog is shown before the request exists. A request is built only
                // when userEndPoint is non-null. enqueue runs it off the main thread and hands the
                // response or failure to ReactivationCallback, so this branch itself never hides
                // the dialog.
                AppUtils.showProgressDialog(t, false)
                var reactivateAccount: retrofit2.Call<ApiResponse>? = null
                if (t.userEndPoint != null) {
                    reactivateAccount = t.userEndPoint!!.accountReactivate(
                        "Bearer ${t.userModel?.token}", t.userModel?.id,
                        "android", Build.MODEL, Build.VERSION.RELEASE
                    )
                }
                reactivateAccount?.enqueue(ReactivationCallback(t))
            }
            13 -> {
                val t = target as ReportActionActivity
                t.onBackPressed()
            }
            14 -> {
                val t = target as AddNewTitleRTActivity
                // Focus must be on the field before showSoftInput, because the input method
                // attaches only to the focused view.
                t.binding.etTitle.requestFocus()
                t.getSystemService(android.view.inputmethod.InputMethodManager::class.java).showSoftInput(t.binding.etTitle, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
            }
            15 -> {
                val t = target as ListRTDetailsActivity
                t.onBackPressed()
            }
            16 -> {
                val t = target as ExoPlayer
                // Setting playWhenReady starts or resumes playback as soon as the player has
                // enough media, without a separate play call.
                t.playWhenReady = true
            }
            17 -> {
                val t = target as ModerPanelRTActivity
                val data = t.findViewById<EditText>(R.id.tag).text.toString()
                // An empty tag field only shows a toast. Otherwise, substring(1) drops the first
                // character of the entry, so "xabc" gives the name "abc" and a one-character entry
                // gives "". selectedUserType must already be set or the !! throws.
                if (data.isNotEmpty()) {
                    val panelId = t.selectedUserId.orEmpty()
                    val name = t.findViewById<EditText>(R.id.tag).text.toString().substring(1)
                    val intro = t.findViewById<EditTextCustom>(R.id.panellistintro).text.toString()
                    // The picked user's own type (onSubmit keeps it), not the round table's.
                    t.addPanelist(panelId, name, intro, t.selectedUserType!!)
                    // After the panelist is added, the tag field, its search icon, the cancel
                    // button and the intro are reset so the next panelist can be entered.
                    t.findViewById<EditText>(R.id.tag).setText("")
                    t.findViewById<EditText>(R.id.tag).isEnabled = true
                    t.findViewById<EditText>(R.id.tag).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_new, 0)
                    t.findViewById<ImageView>(R.id.cancelPan).visibility = View.GONE
                    t.findViewById<EditTextCustom>(R.id.panellistintro).setText("")

                } else {
                    ToastUtils.showMessage(t, t.getString(R.string.panelist_cannot_be_empty))
                }
            }
            18 -> {
                val t = target as NatureRTActivity
                // The radio button and the activity's visibility string are set together, because
                // the activity reads the string and not the button state.
                t.findViewById<RadioButton>(R.id.rbPrivate).isChecked = true
                t.visibility = "private"
            }
            19 -> {
                val t = target as RtTypeActivity
                t.findViewById<RadioButton>(R.id.rbRecordedRt).isChecked = true
                // As in case 18, the checked button and selectedType are kept in step by hand.
                t.selectedType = "RECORDING_BASED"
            }
            20 -> {
                val t = target as SelectScheduleRTActivity
                val max = t.maxDate
                val current = t.displayedMonth
                // The month advances only while the displayed Calendar is strictly before maxDate.
                // For example, with March shown and May as the maximum, one tap moves to April, a
                // second to May, and further taps do nothing. add mutates the Calendar that
                // displayedMonth returned, and that same object is then passed to showMonth.
                if (current.before(max)) {
                    current.add(Calendar.MONTH, 1)
                    t.showMonth(current)
                }
            }
            21 -> {
                val t = target as RoundTableActivity
                // Acts only once roundTableData exists and its meeting has started. setCount(-1)
                // is sent before the video fragment is shown.
                if (t.roundTableData != null && t.roundTableData!!.isMeetingStarted) {
                    val hostFragment = t.hostFragment
                    hostFragment.setCount(-1)
                    hostFragment.showChildFragment(hostFragment.videoFragment)
                    val view = hostFragment.binding?.playerView

                    // When the player view exists but is hidden, the aspect-ratio callback is
                    // deferred with View.post instead of being called inline. It receives the
                    // button's tag as it is when the runnable runs.
                    if (view != null && view.visibility != View.VISIBLE) {
                        val fragment = hostFragment.videoFragment
                        fragment.binding?.aspectRatioButton?.post { fragment.callback?.onAspectRatioToggle(fragment.binding?.aspectRatioButton?.tag) }
                    }
                }
            }
            22 -> {
                val t = target as ConfirmationSheet
                t.dismissAllowingStateLoss()
                t.onConfirm(t.confirmationType, R.id.yes)
            }
            23 -> {
                val t = target as NotifyMeDialog
                t.onNotifyChanged.invoke(true)
                t.dismiss()
            }
            24 -> {
                val t = target as RoundTableListFragment
                // When toggleView's tag is 1, its own click listener is fired first, before the
                // arrow logic below.
                val listTag = t.binding?.toggleView?.tag == 1
                if (listTag) t.binding?.toggleView?.callOnClick()
                // An arrow tag of 1 expands: setCount(-1) is sent, the primary list is shown, and
                // the secondary list appears only if its adapter has at least one item.
                if (t.binding?.arrowIcon?.tag == 1){
                    t.callback?.setCount(-1)
                    t.binding?.primaryList?.let { AppUtils.showView(it) }
                    if (t.secondaryAdapter().itemCount > 0){
                        t.binding?.secondaryList?.let { AppUtils.showView(it) }
                    }
                }
                else {
                    // Total height of the header and input, or -1 when either is missing
                    val viewsToMeasure = listOf(t.binding?.headerLayout, t.binding?.messageInput)
                    // Collapsing sends the combined height of the header and message input. For
                    // example, a 120 px header and an 80 px input give 200. If either binding view
                    // is null, the loop stops and -1 is sent instead.
                    var totalHeight = 0
                    for (view in viewsToMeasure) {
                        if (view == null) {
                            totalHeight = -1
                            break
                        }
                        view.height.let {
                            totalHeight += it
                        }
                    }
                    t.callback?.setCount(totalHeight)
                    t.binding?.primaryList?.let { AppUtils.hideView(it) }
                    t.binding?.secondaryList?.let { AppUtils.hideView(it) }
                }
                // The arrow image is chosen from the tag before AppUtils.toggleTag runs on the
                // next line, so a tag of 1, the expand path, shows down_arrow. Swapping these two
                // lines would invert the icon.
                t.binding?.arrowIcon?.let { it.setImageResource(if (it.tag == 1) R.drawable.down_arrow else R.drawable.up_arrow) }
                t.binding?.arrowIcon?.let { AppUtils.toggleTag(it) }
                t.binding?.divider?.let { AppUtils.toggleVisibility(it) }
                t.binding?.secondaryIcon?.let { AppUtils.toggleVisibility(it) }
            }
            25 -> {
                val t = target as RoundTableVideoFragment
                // The callback and the image both use the tag value before it is toggled. With a
                // tag of 1, the callback gets 1 and the button shows ic_aspect_ratio.
                t.callback?.onAspectRatioToggle(t.binding?.aspectRatioButton?.tag)
                t.binding?.aspectRatioButton?.setImageResource(if (t.binding?.aspectRatioButton?.tag == 1) R.drawable.ic_aspect_ratio else R.drawable.ic_aspect_ratio_collapse)
                t.binding?.aspectRatioButton?.let { AppUtils.toggleTag(it) }
            }
            26 -> {
                val t = this.target as RoomFragment
                val model = t.roomViewModel
                // switchCameraMode is launched in viewModelScope, so the work ends when the
                // ViewModel is cleared rather than with this click or view.
                model.viewModelScope.launch {
                    model.switchCameraMode()
                }
            }
            27 -> {
                val t = target as K4videoTrimK3Custom
                var verifyNumber = ""
                // The verified number wins whenever it is non-empty. Otherwise the phone input is
                // used only if it has exactly 10 characters, so a 9-character entry leaves
                // verifyNumber empty.
                if (!t.binding.verifiedNumberInput.text.toString().isEmpty()) {
                    verifyNumber = t.binding.verifiedNumberInput.text.toString()
                } else if (t.binding.phoneInput.text.toString().length == 10) {
                    verifyNumber = t.binding.phoneInput.text.toString()
                }

                // A non-empty imageUrl makes this an image post with an empty video URL. Otherwise
                // the image URL is empty and the video URL comes from videoUrlInput, falling back
                // to videoLinkInput when that is blank.
                if (t.imageUrl.isNotEmpty()) {
                    t.viewModel.uploadPost(t.titleInput.text.toString(), t.imageUrl, t.postType, t.binding.categorySpinner.selectedItem.toString(), "", verifyNumber, t.postExtras)
                } else {
                    var vUrl = ""
                    vUrl = if (!t.binding.videoUrlInput.text.toString()
                            .isEmpty()
                    ) t.binding.videoUrlInput.text.toString() else t.binding.videoLinkInput.text.toString()
                    val videoUrl = vUrl
                    t.viewModel.uploadPost(
                        t.titleInput.text.toString(),
                        "", t.postType, t.binding.categorySpinner.selectedItem.toString(), videoUrl, verifyNumber,
                        t.postExtras
                    )
                }
                // finishUpload runs right after uploadPost is called on either path, without
                // waiting for any result from the ViewModel.
                t.finishUpload()
            }
            28 -> {
                val t = target as LocationDetailsActivity
                val auth = t.userModel
                // A new user sees the pre-login dialog instead of following. A follow request is
                // sent only when isLocationFollowed is not true, which includes null.
                if (auth != null && auth.newUser) PreLoginDialog(t, "UserFollow", false).show() else {
                    if (t.loadState.isLocationFollowed != true) {
                        val viewModel = t.ubViewModel
                        val action = FollowLocationRequest("follow", t.location)
                        // The follow call runs on Dispatchers.IO. uploadErrorHandler is added to
                        // the context as its exception handler, so failures thrown inside the
                        // coroutine go there and not to the main thread.
                        viewModel.viewModelScope.launch(Dispatchers.IO + viewModel.uploadErrorHandler) {
                            viewModel.followLocation(action)
                        }
                    }
                }
            }
            else -> {
                val t = target as ScrollsActivity
                // currentUser must be non-null or the !! throws. New users get the pre-login
                // dialog, and all others go through the permission check before openScrollVideo.
                if (t.currentUser!!.newUser) PreLoginDialog(t, "NewPost", false).show() else {
                    var permissionGranted = true
                    if (Build.VERSION.SDK_INT >= 33) {
                        val pm = t.packageManager
                        if (pm.checkPermission("android.permission.READ_MEDIA_IMAGES", t.packageName) != 0 ||
                            pm.checkPermission("android.permission.CAMERA", t.packageName) != 0
                        ) {
                            ActivityCompat.requestPermissions(t, AppState.mediaPermissions, 1)
                        } else {
                            t.openScrollVideo()
                        }
                    } else {
                        // Unlike case 6, this branch builds a fresh local list, and it uses the
                        // activity's own requestPermissions with permissionRequestCode.
                        // permissionGranted becomes false whenever anything is requested, so the
                        // video screen opens only when all three grants are already in place.
                        val permissionsToRequest = mutableListOf<String>()
                        val cameraPermissionCheck = ContextCompat.checkSelfPermission(t, "android.permission.CAMERA")
                        val micPermissionCheck = ContextCompat.checkSelfPermission(t, "android.permission.RECORD_AUDIO")
                        val writeExternalStoragePermissionCheck = ContextCompat.checkSelfPermission(t, "android.permission.READ_EXTERNAL_STORAGE")
                        if (cameraPermissionCheck != 0) permissionsToRequest.add("android.permission.CAMERA")
                        if (micPermissionCheck != 0) permissionsToRequest.add("android.permission.RECORD_AUDIO")
                        if (writeExternalStoragePermissionCheck != 0) permissionsToRequest.add("android.permission.READ_EXTERNAL_STORAGE")

                        if (permissionsToRequest.isNotEmpty()) {
                            t.requestPermissions(permissionsToRequest.toTypedArray(), t.permissionRequestCode)
                            permissionGranted = false
                        }
                        if (permissionGranted) {
                            t.openScrollVideo()
                        }
                    }
                }
            }
        }
    }
}
