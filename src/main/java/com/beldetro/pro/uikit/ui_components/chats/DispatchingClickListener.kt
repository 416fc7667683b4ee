/*
 * Routes clicks from many unrelated screens, dialogs, fragments, a view holder and a speaker
 * record through a single integer switch. Each instance is built with a target and a selector, and
 * onClick casts the target to the type that selector expects. It then either calls a handler
 * declared on the target's class or works on the target's bindings, fields and activities
 * directly. The selector and the target type must agree, because a mismatch fails the cast with a
 * ClassCastException only when the view is clicked. Every selector not listed, negative or above
 * 28, falls through to the hashtag follow branch.
 */
package com.beldetro.pro.uikit.ui_components.chats

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton

import androidx.appcompat.widget.AppCompatImageView

import app.core.AppState
import app.util3.AppHelper
import app.request.FollowHashTagRequest
import ui.K3ResponseCallback
import app.util5.AppUtils

import com.beldetro.pro.uikit.ui_components.groups.create_group.BeldeTroCreateGroup
import com.beldetro.pro.uikit.ui_components.groups.group_details.BeldeTroGroupDetailActivity
import com.beldetro.pro.uikit.ui_components.groups.group_details.WebViewActivity
import com.beldetro.pro.uikit.ui_components.groups.group_members.BeldeTroAddGroupMemberList
import com.beldetro.pro.uikit.ui_components.messages.message_actions.BeldeTroMessageActions
import com.google.android.material.card.MaterialCardView
import com.jalrivan.app.R
import com.jalrivan.app.WelcomeActivity
import com.jalrivan.app.allhomevideos.adapter.RtCategoryAdapter
import com.jalrivan.app.allhomevideos.dialog.RoundTableDetailsDialog
import com.jalrivan.app.allhomevideos.fragment.AllIxdeDexFragment
import com.jalrivan.app.api.home.WebviewActivityNew
import com.jalrivan.app.buzz.AddPostBottomSheet
import com.jalrivan.app.buzz.AspectRatioTextViewCustom
import com.jalrivan.app.buzz.CropImageActivityCustom
import com.jalrivan.app.buzz.MentionUserActivity
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.feedback.FeedbackActivity
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.report.ReportActionActivity
import com.jalrivan.app.roundtable.AddNewTitleRTActivity
import com.jalrivan.app.roundtable.AwesomeRTActivity
import com.jalrivan.app.roundtable.InviteByNotiActivity
import com.jalrivan.app.roundtable.InviteRTActivity
import com.jalrivan.app.roundtable.InviteesListActivity
import com.jalrivan.app.roundtable.JoinRequestRTActivity
import com.jalrivan.app.roundtable.RtTypeActivity
import com.jalrivan.app.roundtable.SelectScheduleRTActivity
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.roundtable.view.dialog.ExtendTimeSheet
import com.jalrivan.app.roundtable.view.dialog.PostDialog
import com.jalrivan.app.roundtable.view.fragment.BroadcastFragment
import com.jalrivan.app.scrolls.activities.HashtagDetailsActivity
import com.jalrivan.app.scrolls.activities.ScrollsActivity
import com.jalrivan.app.scrolls.api.followHashtag
import com.jalrivan.app.views.profile.ShareBottomSheetDialog

import domain.model.SpeakerData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Click listener shared by many screens; [selector] picks the action that is run on [target].
 */
class DispatchingClickListener(val target: Any, val selector: Int) : View.OnClickListener {
    /**
     * The listener's own fields are fixed at construction, so each click runs the same branch.
     * Only the clicked view v changes between calls.
     */
    override fun onClick(v: View) {
        when (selector) {
            // Selectors 0 to 6 hand the target and the clicked view to a handler on the target's
            // own class, and all of the click logic lives there.
            0 -> CometConversationActions.onDeleteClick(target as CometConversationActions, v)
            1 -> BeldeTroCreateGroup.onCreateClick(target as BeldeTroCreateGroup, v)
            2 -> BeldeTroGroupDetailActivity.onTertiaryActionClick(target as BeldeTroGroupDetailActivity, v)
            3 -> WebViewActivity.onToolbarNavigationClick(target as WebViewActivity, v)
            4 -> BeldeTroAddGroupMemberList.onAddClick(target as BeldeTroAddGroupMemberList, v)
            5 -> BeldeTroMessageActions.onDeleteClick(target as BeldeTroMessageActions, v)
            6 -> K3ResponseCallback.handleClick(target as K3ResponseCallback, v)
            7 -> {
                // Switches the welcome screen from showing the username to editing it. The label
                // and edit button get GONE (8), and the input and save button get VISIBLE (0). The
                // input is prefilled from userModel, submit is disabled, and next is enabled at
                // full opacity.
                val activity = target as WelcomeActivity
                activity.binding.usernameText.setVisibility(8)
                activity.binding.editUsernameButton.setVisibility(8)
                activity.binding.usernameInput.setVisibility(0)
                activity.binding.usernameInput.setText(activity.userModel?.username)
                activity.binding.saveUsernameButton.setVisibility(0)
                activity.disableSubmitButton()
                activity.binding.nextButton.setEnabled(true)
                activity.binding.nextButton.setAlpha(1f)
            }
            8 -> {
                val holder = target as RtCategoryAdapter.CategoryViewHolder
                val binding = holder.binding
                // Only a volume of exactly 0f counts as muted and is raised to 1f with the "on"
                // icon. Any other volume, such as 0.5f, is set to 0f with the "off" icon.
                if (holder.exoPlayer.volume == 0f) {
                    (binding.audio as AppCompatImageView).setImageResource(R.drawable.ic_volume_on)
                    holder.exoPlayer.volume = 1.0f
                } else {
                    (binding.audio as AppCompatImageView).setImageResource(R.drawable.ic_volume_off)
                    holder.exoPlayer.volume = 0.0f
                }
            }
            9 -> {
                val dialog = target as RoundTableDetailsDialog
                // The safe call skips the whole startActivity, arguments included, when the dialog
                // has no context, so requireContext is reached only while attached. This opens the
                // owner's profile on tab 1.
                dialog.context?.startActivity(
                    ProfileActivity.ProfileIntents.createIntentWithTab(
                        dialog.requireContext(),
                        dialog.roundTableDetails?.owner?.username,
                        1
                    )
                )
            }
            10 -> {
                val fragment = target as AllIxdeDexFragment
                // Opens the scrolls screen in the HOME_VIDEOS mode, started from this fragment.
                fragment.startActivity(
                    ScrollsActivity.newIntent(
                        fragment.requireActivity(),
                        AppState.HOME_VIDEOS
                    )
                )
            }
            11 -> (target as WebviewActivityNew).onBackPressed()
            12 -> (target as AddPostBottomSheet).dismiss()
            13 -> {
                val activity = target as CropImageActivityCustom
                // The clicked view must be a ViewGroup whose first child is the aspect-ratio
                // label, or the casts throw.
                val textViewButton = (v as ViewGroup).getChildAt(0) as AspectRatioTextViewCustom
                // Clicking the option that is already selected flips its orientation. For example,
                // width 4 and height 3 become width 3 and height 4, and the ratio is recomputed as
                // width over height. A ratio of 0 is never swapped, but its text is still
                // refreshed.
                if (v.isSelected) {
                    if (textViewButton.aspectRatio != 0.0f) {
                        val width = textViewButton.ratioWidth
                        textViewButton.ratioWidth = textViewButton.ratioHeight
                        textViewButton.ratioHeight = width
                        textViewButton.aspectRatio = textViewButton.ratioWidth / textViewButton.ratioHeight
                    }
                    textViewButton.updateText()
                }
                // The ratio becomes an "n/d" string that is split on the slash. Both parts are
                // parsed as doubles and truncated to Int for the crop view, so the string must
                // contain a slash.
                val ratio = CropImageActivityCustom.toRationalString(textViewButton.aspectRatio.toDouble()).split("/")
                val numerator = ratio[0].toDouble()
                val denominator = ratio[1].toDouble()
                val cropImageView = activity.cropImageView
                cropImageView.setAspectRatio(numerator.toInt(), denominator.toInt())
                // Locks the crop frame to the chosen proportions.
                cropImageView.setFixedAspectRatio(true)
                // Selection moves only when a different option was clicked. Each view in
                // aspectRatioViews ends up selected only if it is v, while a repeat click keeps
                // the current selection.
                if (!v.isSelected) {
                    for (aspectRatioView in activity.aspectRatioViews) {
                        (aspectRatioView as View).isSelected = aspectRatioView == v
                    }
                }
            }
            14 -> MentionUserActivity.toggleOtherUsers(target as MentionUserActivity)
            15 -> {
                val activity = target as FeedbackActivity
                // Finishing after the start keeps the feedback screen from coming back when the
                // user presses back from the dashboard.
                activity.startActivity(Intent(activity, DashboardActivity::class.java))
                activity.finish()
            }
            16 -> {
                (target as ReportActionActivity).onBackPressed()
            }
            17 -> {
                val activity = target as AddNewTitleRTActivity
                // Hides the info card on the new-title screen.
                AppUtils.hide(activity.binding.infoCard)
            }
            18 -> {
                val activity = target as AwesomeRTActivity
                // The link uses the round table id. When rd is null, string templating inserts the
                // text "null".
                val urlString = "https://www.sharelink.example/roundtable?id=${activity.rd?.id}"
                val userModel = activity.us
                // Share parameters are added only when a user model exists. Otherwise the share
                // sheet is created with null text.
                val shareText = if (userModel != null) {
                    AppUtils.addShareParams(urlString, "Awesome", userModel.newUser)
                } else {
                    null
                }
                ShareBottomSheetDialog.Factory.newInstance(shareText).show(activity.supportFragmentManager, "ModalBottomSheet")
            }
            19 -> (target as InviteByNotiActivity).onBackPressed()
            20 -> {
                val activity = target as InviteRTActivity
                // Toggles the "all following" flag and swaps the icon to match: a green tick when
                // selected, a filled circle when not. updateInviteButtonState runs after the flag
                // changes, so it reads the new value.
                if (!activity.followingSelected) {
                    val imageView = activity.getCachedView(R.id.all_following) as ImageView
                    imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_tick_green))
                    activity.followingSelected = true
                } else {
                    val imageView = activity.getCachedView(R.id.all_following) as ImageView
                    imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_circle_fill_new))
                    activity.followingSelected = false
                }
                activity.updateInviteButtonState()
            }
            21 -> (target as InviteesListActivity).onBackPressed()
            22 -> (target as JoinRequestRTActivity).onBackPressed()
            23 -> {
                val activity = target as RtTypeActivity
                // Checks the audio radio button and records the matching type string in
                // selectedType.
                activity.findViewById<RadioButton>(R.id.rbaudio).isChecked = true
                activity.selectedType = "Audio_streaming"
            }
            24 -> {
                val activity = target as SelectScheduleRTActivity
                AppUtils.hide(
                    activity.findViewById<MaterialCardView>(R.id.iIconScheduleCardView)
                )
            }
            25 -> {
                val speaker = target as SpeakerData
                // Opens the speaker's profile on tab 1 only when the username is non-null and
                // non-empty. Any other click is ignored.
                if (speaker.username != null && (speaker.username?.length ?: 0) > 0) {
                    v.context.startActivity(
                        ProfileActivity.ProfileIntents.createIntentWithTab(
                            v.context,
                            speaker.username,
                            1
                        )
                    )
                }
            }
            // The state-loss variant dismisses without throwing if the host's state has already
            // been saved.
            26 -> (target as ExtendTimeSheet).dismissAllowingStateLoss()
            27 -> (target as PostDialog).dismiss()
            28 -> {
                val fragment = target as BroadcastFragment
                // Builds a broadcast with the action "LANDSCAPE" for receivers registered for that
                // action.
                val ACTION_LANDSCAPE = Intent("LANDSCAPE")
                // Sent as a nullable Serializable: null when there is no screen share state
                ACTION_LANDSCAPE.putExtra(
                    "SCREEN_SHARE",
                    fragment.screenShareState?.isSharing
                )
                // Sent through the fragment's context, so the fragment must be attached or
                // requireContext throws.
                fragment.requireContext().sendBroadcast(ACTION_LANDSCAPE)
            }
            else -> {
                // This branch handles every selector without its own case, and the target must be
                // a HashtagDetailsActivity.
                val activity = target as HashtagDetailsActivity
                val userModel = activity.userModel
                // New users see the pre-login dialog and no follow request is sent.
                if (userModel != null && userModel.newUser) {
                    PreLoginDialog(activity, "UserFollow", false).show()
                } else if (activity.loadState.isHashtagFollowed != true) {
                    val viewModel = activity.ubViewModel
                    val req = FollowHashTagRequest("follow", activity.hashtag)
                    // Runs on the IO dispatcher inside the view model's scope, with
                    // uploadErrorHandler catching failures. The work is tied to the view model's
                    // lifetime, not to this click.
                    AppHelper.getViewModelScope(viewModel).launch(Dispatchers.IO + viewModel.uploadErrorHandler) {
                        viewModel.followHashtag(req)
                    }
                }
            }
        }
    }
}
