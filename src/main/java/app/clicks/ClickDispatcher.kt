/*
 * Routes a view click to one of 28 actions, chosen by the integer actionId given at construction
 * and applied to the object held in target. Each branch casts target to the type that action needs
 * and calls into it, so the id and the target's type must be paired correctly, or the cast throws
 * a ClassCastException. Any id outside 0 to 26, negative ones included, falls into the final
 * branch and is treated as a VideoK3Fragment. The dispatcher keeps no state of its own, and each
 * click runs exactly one branch.
 */
package app.clicks

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.Button

import androidx.cardview.widget.CardView

import com.google.android.material.button.MaterialButton
import com.jalrivan.app.R
import com.jalrivan.app.api.login.DeviceSyncRequest
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.buzz.PermissionDialogClickListener
import com.jalrivan.app.settings.TwitterSettingsActivityNew
import com.jalrivan.app.settings.broadcast.BroadcastAddDestinationActivity
import com.jalrivan.app.showcase.AddHighlightMediaActivity
import com.jalrivan.app.showcase.AddHighlightMediaUpdateAction
import com.jalrivan.app.showcase.AddMediaActivity
import com.jalrivan.app.showcase.AddMediaDismissAction
import com.jalrivan.app.showcase.AddShowcaseBottomSheet
import com.jalrivan.app.showcase.ShowcaseListActivity
import com.jalrivan.app.useronboarding.ForgotPasswordActivity
import com.jalrivan.app.useronboarding.FriendsConnectActivity
import com.jalrivan.app.useronboarding.VerifyActivity
import com.jalrivan.app.useronboarding.WebviewActivity
import com.jalrivan.app.useronboarding.customsignup.activity.CustomSignUpActivity
import com.jalrivan.app.useronboarding.ui.SignupActivity
import com.jalrivan.app.useronboarding.ui.VerifyOTPOrPasswordActivity
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.dynamicViews.PostTextViewHolder
import com.jalrivan.app.views.dynamicViews.SnippetVideoHolder
import com.jalrivan.app.views.profile.deactivateAccount.verifyOTPForDeactivate.VerifyOtpForDeactivateActivity
import com.jalrivan.app.views.profile.deactivateAccount.verifyPasswordForDeactivate.VerifyPasswordForDeactivateActivity
import com.jalrivan.app.views.snippet.SnippetActivity
import com.jalrivan.app.views.snippet.SnippetAdapter
import com.jalrivan.meet.view.dialog.ManageParticipantsSheet
import com.jalrivan.meet.view.dialog.ShareInviteDialog
import com.jalrivan.meet.view.fragment.CalendarMeetingsFragment
import com.jalrivan.meet.view.fragment.RecordingsFragment
import com.jalrivan.meet.view.fragment.RoomFragment
import com.twitter.sdk.android.tweetui.internal.VideoControlView
import com.twitter.sdk.android.tweetui.internal.VideoView

import bindings.ViewBindings
import org.greenrobot.eventbus.EventBus
import device.DeviceDetailsProvider
import app.util3.Analytics
import app.feedback.DialogButtonListener
import auth.session.SessionHolder
import com.jalrivan.app.utils.ToastUtils


import org.ixnoto.android.ui.camerax.fragments.PreviewFragment
import org.ixnoto.android.ui.camerax.fragments.VideoFragment
import org.ixnoto.android.ui.camerax.fragments.VideoK3Fragment
import org.ixnoto.android.ui.camerax.utils.toggleButton

/**
 * Click listener that runs one of several actions on [target], selected by [actionId].
 */
class ClickDispatcher(val target: Any, val actionId: Int) : View.OnClickListener {
    
    /**
     * The clicked view v is read only by branch 7, which passes it on to another dispatcher; every
     * other branch works on target alone.
     */
    override fun onClick(v: View) {
        when (actionId) {
            0 -> (target as TwitterSettingsActivityNew).revokeTwitterAccess()
            1 -> (target as BroadcastAddDestinationActivity).finish()
            // The permission check receives an action object wrapping the same activity, so the
            // media update is handed over as the step to run after the check rather than being
            // called directly.
            2 -> (target as AddHighlightMediaActivity).checkPermissionsThen(AddHighlightMediaUpdateAction(target))
            3 -> (target as AddMediaActivity).checkPermissionsThen(AddMediaDismissAction(target))
            4 -> {
                target as AddShowcaseBottomSheet
                // The intent is built from the fragment's host activity, while startActivity is
                // called on the sheet itself; the dialog is dismissed only after the launch call
                // returns.
                target.startActivity(Intent(target.activity, ShowcaseListActivity::class.java))
                // A safe call is used because the sheet's dialog may be null, and in that case the
                // dismiss step is skipped.
                target.dialog?.dismiss()
            }
            5 -> {
                target as ForgotPasswordActivity
                // Opens the web view screen with the extra key "webview" set to "tnc"; the
                // receiving activity reads that key.
                target.startActivity(Intent(target, WebviewActivity::class.java).putExtra("webview", "tnc"))
            }
            6 -> {
                val activity = target as FriendsConnectActivity
                // Syncing is skipped once isContactSynced is set; a repeat tap only shows a toast.
                if (!activity.isContactSynced) {
                    // Checks the permission through the package manager against this app's own
                    // package name, so the result reflects whether READ_CONTACTS is currently
                    // granted to the app.
                    val permissionCheck = activity.packageManager.checkPermission(Manifest.permission.READ_CONTACTS, activity.packageName)
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        val userObj = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
                        val builder = androidx.appcompat.app.AlertDialog.Builder(activity)
                        val str = activity.getString(R.string.contact_permission)
                        builder.setMessage(str)
                        builder.setCancelable(true)
                        // The Allow button hands the activity to PermissionDialogClickListener
                        // with code 3, and that listener handles the actual permission request.
                        builder.setPositiveButton(
                            activity.getString(R.string.allow),
                            PermissionDialogClickListener(activity, 3)
                        )
                        // Cancel uses DialogButtonListener with code 4; setCancelable(true) also
                        // lets the user dismiss the dialog by tapping outside it.
                        builder.setNegativeButton(activity.getString(R.string.cancel), DialogButtonListener(4))
                        builder.create().show()
                    } else {
                        // The progress bar is shown first, before the sync event is posted, so the
                        // user sees feedback while the sync runs elsewhere.
                        activity.progressBar!!.setVisibility(View.VISIBLE)
                        activity.progressBar!!.smoothToShow()
                        activity.findViewById<Button>(R.id.contact).setText(activity.getString(R.string.sync_contact))
                        // A fresh DeviceSyncRequest replaces any earlier one on the activity, and
                        // it must be assigned before the next line fills it, because the non-null
                        // assertion there throws if deviceDetails is null.
                        activity.deviceDetails = DeviceSyncRequest()
                        activity.deviceDetails!!.setDeviceDetails(DeviceDetailsProvider.getDeviceDetails())
                        // The request is wrapped in a SessionHolder and posted on the default
                        // EventBus, so whichever subscriber is registered for that event type
                        // performs the sync.
                        EventBus.getDefault().post(SessionHolder(activity.deviceDetails))
                    }
                } else {
                    ToastUtils.showToast(activity, "Already synced")
                }
            }
            // Forwards the same click to the feed package's dispatcher with id 13, with the verify
            // activity as that dispatcher's target.
            7 -> app.feed.ClickDispatcher(target as VerifyActivity, 13).onClick(v)
            8 -> (target as CustomSignUpActivity).finish()
            9 -> {
                target as SignupActivity
                // Whether the language card is visible decides the branch: a visible card is
                // hidden, and a hidden or gone card is shown.
                if (target.findViewById<CardView>(R.id.languages_card_view).getVisibility() == View.VISIBLE) {
                    target.findViewById<MaterialButton>(R.id.language)
                        .setBackgroundResource(R.drawable.shape_acc_language_def_bg)
                    target.findViewById<CardView>(R.id.languages_card_view)
                        .setVisibility(View.GONE)
                } else {
                    target.findViewById<MaterialButton>(R.id.language)
                        .setBackgroundResource(R.drawable.shape_acc_language_def_bg)
                    target.findViewById<CardView>(R.id.languages_card_view)
                        .setVisibility(View.VISIBLE)
                }
            }
            10 -> {
                target as VerifyOTPOrPasswordActivity
                // Works like branch 9, on the same view ids, but for the OTP or password screen.
                if (target.findViewById<CardView>(R.id.languages_card_view).getVisibility() == View.VISIBLE) {
                    target.findViewById<MaterialButton>(R.id.language)
                        .setBackgroundResource(R.drawable.shape_acc_language_def_bg)
                    target.findViewById<CardView>(R.id.languages_card_view)
                        .setVisibility(View.GONE)
                } else {
                    target.findViewById<MaterialButton>(R.id.language)
                        .setBackgroundResource(R.drawable.shape_acc_language_def_bg)
                    target.findViewById<CardView>(R.id.languages_card_view)
                        .setVisibility(View.VISIBLE)
                }
            }
            11 -> (target as AlertDialog).dismiss()
            12 -> {
                target as SnippetVideoHolder
                // Binds the holder's player to its context, passing true as the third argument.
                ViewBindings.bindPlayer(target.context, target.player, true)
            }
            13 -> {
                target as PostTextViewHolder
                // Only the first entry of the post's URL data is opened, so this branch needs that
                // list to hold at least one entry.
                target.handleLinkClick(target.post.getUrlData()[0].getCompleteUrl())
            }
            // Branches 14 to 16 route the click through onBackPressed rather than finish, so each
            // activity's own back handling runs.
            14 -> (target as VerifyOtpForDeactivateActivity).onBackPressed()
            15 -> (target as VerifyPasswordForDeactivateActivity).onBackPressed()
            16 -> (target as SnippetActivity).onBackPressed()
            17 -> {
                target as SnippetAdapter.SnippetViewHolder
                // Acts as a caption expand and collapse toggle. For example, a caption shown on 1
                // line has its limit lifted to Int.MAX_VALUE. One spanning 4 lines is cut back to
                // 1. A line count of 0, which occurs before layout, also leads to the one-line
                // limit.
                if (target.captionView.getLineCount() == 1) {
                    target.captionView.setMaxLines(Int.MAX_VALUE)
                } else {
                    target.captionView.setMaxLines(1)
                }
            }
            18 -> {
                target as ShareInviteDialog
                // The dialog is dismissed before onEdit runs, so the edit flow starts with the
                // invite dialog already closed.
                target.dismiss()
                target.onEdit()
            }
            19 -> {
                target as ManageParticipantsSheet
                // Passes the mute_all id and the full participant list to the sheet's shared
                // participant-action handler, so this button is handled like a menu action applied
                // to everyone.
                target.onParticipantAction(R.id.mute_all, target.allParticipants)
            }
            20 -> {
                target as CalendarMeetingsFragment
                // Swaps the calendar group for the date dropdown using the show and hide helpers
                // on Analytics.
                Analytics.hide(target.calendarBinding.calendarGroup)
                Analytics.show(target.calendarBinding.dateDropdown)
                // The elvis operator counts a null adapter as zero items, so the no-invitations
                // group also appears before any adapter is set.
                if ((target.meetingAdapter?.getItemCount() ?: 0) == 0) {
                    Analytics.show(target.calendarBinding.noInvitationsGroup)
                }
            }
            21 -> {
                target as RecordingsFragment
                // When player is null, nothing happens and the icon is left unchanged.
                target.player?.let { exoPlayer ->
                    // Toggle volume (mute/unmute)
                    exoPlayer.volume = if (exoPlayer.volume == 0f) 1f else 0f
                    
                    // Update button icon based on mute state
                    if (exoPlayer.volume == 0f) {
                        // Muted - show mute icon
                        target.volumeButton?.setImageResource(R.drawable.ic_meet_volume_mute)
                    } else {
                        // Unmuted - show volume icon
                        target.volumeButton?.setImageResource(R.drawable.ic_unmute)
                    }
                }
            }
            22 -> {
                target as RoomFragment
                // The camera-switch action is logged with the user and meeting data before the
                // view model switches the camera.
                target.loggerViewModel.logActions(target.userData, target.meetingData, "BUTTON_CAMERA_FACE_SWITCH_CLICKED", null)
                val model = target.roomViewModel
                model.onSwitchCamera()
            }
            23 -> {
                target as com.twitter.sdk.android.tweetui.a_2
                val p = target.d
                // Flips the visibility of the view stored in d: VISIBLE becomes GONE, and GONE or
                // INVISIBLE becomes VISIBLE.
                if (p.getVisibility() ==
                    View.VISIBLE
                ) p.setVisibility(View.GONE)
                else p.setVisibility(View.VISIBLE)
            }
            24 -> {
                target as VideoControlView
                // The boolean returned by b() on the video view picks whether d() or f() is
                // called, and b() on the control view runs afterwards in both cases.
                if ((target.a as VideoView).b())
                    (target.a as VideoView).d()
                else (target.a as VideoView).f()
                target.b()
            }
            25 -> {
                target as PreviewFragment
                val currentPage = target.currentPage
                val onCurrentItem: (Any) -> Unit = { item -> target.onMediaAction(item) }
                // The current page is compared with the adapter's item count so that getItem never
                // receives a position past the end. With 3 items, for example, page 3 does
                // nothing.
                val adapter = target.adapter
                // Only act when the current page still has an item
                if (currentPage < adapter.getItemCount()) {
                    onCurrentItem(adapter.getItem(currentPage))
                }
            }
            26 -> {
                target as VideoFragment
                // Passes true as the toggle's first argument only when flashMode is exactly 1,
                // along with 360f, two resource ids and a lambda that calls toggleFlash.
                target.binding.btnFlash.toggleButton(
                    target.flashMode == 1,
                    360f,
                    2131233675,
                    2131233676,
                    { target.toggleFlash() }
                )
            }
            else -> {
                // The catch-all branch also receives every actionId not listed above, so an
                // unexpected id lands here and fails the cast unless target really is a
                // VideoK3Fragment.
                target as VideoK3Fragment
                // Passes the fragment's hasGrid flag, 180f, the grid-off and grid-on drawables,
                // and a lambda that calls toggleGrid.
                target.binding.btnGrid.toggleButton(
                    target.hasGrid,
                    180f,
                    R.drawable.ic_grid_off,
                    R.drawable.ic_grid_on,
                    { target.toggleGrid() }
                )
            }
        }
    }

}
