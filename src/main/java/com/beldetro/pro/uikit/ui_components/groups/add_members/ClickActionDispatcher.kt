/*
 * Routes click events from many screens, adapters, dialogs and fragments through one listener
 * class that picks its handler by an integer code. Each instance pairs an untyped target with an
 * actionId; onClick switches on the id, casts the target to the type that branch expects, and
 * either delegates to a static handler or runs the steps inline. Several branches read or write
 * state shared outside the target: PrefsHelper preferences, AppState.currentVideoIndex, and the
 * layout fields in AppUtils. The target and id must be created together, since a mismatched pair
 * fails at the cast when the click happens rather than when the listener is built.
 */
package com.beldetro.pro.uikit.ui_components.groups.add_members

import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.beldetro.pro.uikit.ui_components.groups.group_details.BeldeTroGroupDetailActivity
import com.beldetro.pro.uikit.ui_components.groups.group_list.BeldeTroGroupList
import com.beldetro.pro.uikit.ui_components.messages.media_view.BeldeTroMediaViewActivity
import com.beldetro.pro.uikit.ui_components.users.user_details.BeldeTroUserDetailScreenActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalrivan.app.R
import com.jalrivan.app.WelcomeActivity
import com.jalrivan.app.allhomevideos.adapter.ShortVideosAdapter
import com.jalrivan.app.allhomevideos.fragment.AllIxdeDexFragment
import com.jalrivan.app.allhomevideos.fragment.RtListingFragment
import com.jalrivan.app.api.post.RoundTableMessage
import com.jalrivan.app.buzz.BuzzActivity
import com.jalrivan.app.buzz.K4videoTrimCustom
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.home.InteractionsActivity
import com.jalrivan.app.playAudioVideo.ShowImageWithTransParentBackground
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.roundtable.AcceptRejectBottomSheet
import com.jalrivan.app.roundtable.AwesomeRTActivity
import com.jalrivan.app.roundtable.InviteRTActivity
import com.jalrivan.app.roundtable.JoinRequestRTActivity
import com.jalrivan.app.roundtable.NatureRTActivity
import com.jalrivan.app.roundtable.PastRtActivity
import com.jalrivan.app.roundtable.RtTypeActivity
import com.jalrivan.app.roundtable.SearchInviteMoreActivity
import com.jalrivan.app.roundtable.SelectScheduleRTActivity
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.jalrivan.app.roundtable.view.fragment.ChatFragment
import com.jalrivan.app.roundtable.view.fragment.DescriptionFragment
import com.jalrivan.app.roundtable.view.fragment.RoundTableInteractionFragment
import com.jalrivan.app.scrolls.activities.ScrollsActivity
import com.jalrivan.app.useronboarding.customsignup.activity.OrganizationInfoDetails
import com.jalrivan.app.utils.PrefsHelper
import app.core.AppState
import extensions.hide
import app.util5.AppUtils.Companion.toggleCardVisibility
import app.util5.AppUtils.Companion.toggleTag
import app.roundtable.LayoutMode
import app.model4.Roundtable
import app.util4.AppUtils
import java.io.Serializable
import com.jalrivan.app.roundtable.view.fragment.createRoundTableParticipantIntent

/**
 * Holds the object to act on and the code that selects the action; both are fixed at construction,
 * so one instance always performs the same action on the same target.
 */
class ClickActionDispatcher(
    val target: Any,
    val actionId: Int,
) : View.OnClickListener {
    /**
     * Every branch casts target unchecked, so a target of the wrong type throws ClassCastException
     * on click; the clicked view v is used only where a branch needs a Context or forwards it to a
     * handler.
     */
    override fun onClick(v: View) {
        // Any actionId outside 0 to 28, including negative values, falls through to the else
        // branch and is treated as a RoundTableInteractionFragment.
        when (actionId) {
            0 -> BeldeTroAddGroupMembers.onSkipClick(target as BeldeTroAddGroupMembers, v)
            // Expects the framework android.app.AlertDialog, unlike branch 11, which casts to the
            // AppCompat AlertDialog; the two types are not interchangeable at the cast.
            1 -> BeldeTroGroupDetailActivity.onCancelDialogClick(target as AlertDialog, v)
            2 -> BeldeTroGroupList.onCreateGroupClick(target as BeldeTroGroupList, v)
            3 -> BeldeTroMediaViewActivity.onPlayClick(target as BeldeTroMediaViewActivity, v)
            4 -> BeldeTroUserDetailScreenActivity.onAvatarClick(target as BeldeTroUserDetailScreenActivity, v)
            5 -> {
                val activity = target as WelcomeActivity
                // Sets this flag to true; branch 25 later sets the same key back to false when
                // recordings playback closes.
                PrefsHelper.putBoolean("KEY_IS_USERNAME_HAS_SHOWN", true)
                val intent = Intent(activity, DashboardActivity::class.java)
                intent.putExtra("show_register_dialog", true)
                // NEW_TASK together with CLEAR_TASK removes the existing task, so the dashboard
                // becomes the root and back does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
                // OrganizationInfoDetails opens on top of the dashboard only when the stored
                // sign-up value exists and is blank, for example an empty or whitespace-only
                // string; a missing (null) value or any non-blank text skips it.
                if (PrefsHelper.getString("CUSTOM_SIGN_UP_JSON") != null && PrefsHelper.getString("CUSTOM_SIGN_UP_JSON")
                        .isBlank()
                ) {
                    activity.startActivity(Intent(activity, OrganizationInfoDetails::class.java))
                }
                // Finishing comes after both launches so the activity stays alive as the Context
                // for each startActivity call.
                activity.finish()
            }
            6 -> {
                val holder = target as ShortVideosAdapter.ShortVideoViewHolder
                // Forwards the click to the row's root view, so whatever click listener the item
                // view has handles it as if the row itself were tapped.
                holder.itemView.performClick()
            }
            7 -> {
                val fragment = target as AllIxdeDexFragment
                val intent = ScrollsActivity.newIntent(
                    fragment.requireActivity(),
                    AppState.currentVideoIndex
                )
                fragment.startActivity(intent)
            }
            8 -> {
                val fragment = target as RtListingFragment
                // Does nothing when no action listener is set.
                fragment.actionListener?.onDismiss()
            }
            9 -> {
                val custom = target as K4videoTrimCustom
                custom.reset()
            }
            10 -> {
                val activity = target as DashboardActivity
                activity.showPicturePicker()
            }
            11 -> {
                val dialog = target as androidx.appcompat.app.AlertDialog
                dialog.dismiss()
            }
            12 -> {
                val activity = target as InteractionsActivity
                activity.finish()
            }
            13 -> {
                val activity = target as ShowImageWithTransParentBackground
                activity.finish()
            }
            14 -> {
                val item = target as Roundtable
                // Opens the moderator's profile on tab 1 only when a moderator exists and its
                // username is non-null and non-empty; otherwise the click is ignored.
                if (item.moderator?.username.isNullOrEmpty().not()) {
                    v.context.startActivity(
                        ProfileActivity.ProfileIntents.createIntentWithTab(
                            v.context,
                            item.moderator?.username,
                            1
                        )
                    )
                }
            }
            15 -> {
                val activity = target as AwesomeRTActivity
                activity.onBackPressed()
            }
            16 -> {
                val sheet = target as AcceptRejectBottomSheet
                // Switches the sheet to mode 1 and drops the current adapter and items before
                // requesting, so rows from the previous mode are not shown while the new request
                // runs.
                sheet.selectedMode = 1
                (sheet.getCachedView(R.id.recycler_rt_notimsg) as RecyclerView).adapter = null
                sheet.items = ArrayList()
                (sheet.getCachedView(R.id.accepted) as TextView).setBackgroundResource(R.drawable.background_border_red)
                (sheet.getCachedView(R.id.rejected) as TextView).setBackgroundResource(R.drawable.background_border)
                (sheet.getCachedView(R.id.accepted) as TextView).setTextColor(sheet.resources.getColor(com.beldetro.pro.uikit.R.color.klgrey))
                (sheet.getCachedView(R.id.rejected) as TextView).setTextColor(sheet.resources.getColor(R.color.cc_grey_text))
                sheet.sendRequest("0", "accept")
            }
            17 -> {
                val activity = target as InviteRTActivity
                toggleCardVisibility(activity.findViewById<androidx.cardview.widget.CardView>(R.id.iIconInviteMoreCardView))
            }
            18 -> {
                val activity = target as JoinRequestRTActivity
                activity.onBackPressed()
            }
            19 -> {
                val dialog = target as BottomSheetDialog
                dialog.dismiss()
            }
            20 -> {
                val activity = target as NatureRTActivity
                // Checks the trial radio button in code and stores "trial" as the activity's
                // visibility value, so both reflect the same choice.
                activity.findViewById<android.widget.RadioButton>(R.id.rbTrial).isChecked = true
                activity.visibility = "trial"
            }
            21 -> {
                val activity = target as PastRtActivity
                val resultIntent = Intent()
                // The !! throws NullPointerException if the adapter is not yet set.
                val selectedIds = activity.adapter!!.selectedIds
                val bundle = Bundle()
                // The selected ids and the activity's rtList travel together in one Bundle under
                // the "BUNDLE" extra; setResult must run before finish for the caller to receive
                // RESULT_OK with this data.
                bundle.putSerializable("past_rt_ids", selectedIds as Serializable)
                bundle.putSerializable("databottom", activity.rtList)
                resultIntent.putExtra("BUNDLE", bundle)
                activity.setResult(Activity.RESULT_OK, resultIntent)
                activity.finish()
            }
            22 -> {
                val activity = target as RtTypeActivity
                activity.onBackPressed()
            }
            23 -> {
                (target as SearchInviteMoreActivity).onBackPressed()
            }
            24 -> {
                val activity = target as SelectScheduleRTActivity
                activity.onBackPressed()
            }
            25 -> {
                val activity = target as PlayRTRecordings
                // Turns off auto-play before stopping the player and resetting the position to 0,
                // so playback does not restart while the screen closes.
                activity.autoPlay = false
                activity.player?.stop()
                activity.resetPosition(0)
                PrefsHelper.putBoolean("KEY_IS_USERNAME_HAS_SHOWN", false)
                activity.finish()
            }
            26 -> {
                val activity = target as RoundTableActivity
                val current = AppUtils.layoutMode
                // Toggle between gallery and speaker layout unless the screen is being shared
                if (LayoutMode.SCREEN_SHARE != current) {
                    val next: LayoutMode
                    // The button's tag selects the target: with tag 1 the icon switches to gallery
                    // and the next mode is GALLERY, otherwise the icon switches to speaker and the
                    // next mode is SPEAKER.
                    if (activity.roundTableBinding.defaultToolbar.viewMode.tag == 1) {
                        activity.roundTableBinding.defaultToolbar.viewMode.setImageResource(R.drawable.ic_gallery_view)
                        next = LayoutMode.GALLERY
                    } else {
                        activity.roundTableBinding.defaultToolbar.viewMode.setImageResource(R.drawable.ic_speaker_view)
                        next = LayoutMode.SPEAKER
                    }
                    if (current != LayoutMode.SCREEN_SHARE)
                        // Example: current is SPEAKER and the tag is 1, so next is GALLERY;
                        // previousLayoutMode becomes SPEAKER, layoutMode becomes GALLERY and the
                        // listener receives GALLERY.
                        AppUtils.previousLayoutMode = current

                    if (current == LayoutMode.SCREEN_SHARE && next != LayoutMode.SCREEN_SHARE) {
                        AppUtils.previousLayoutMode = next
                    }
                    // The listener is notified only when the mode actually changes, so clicking
                    // toward the mode already in use stores no new mode and sends no event.
                    if (next != current) {
                        AppUtils.layoutMode = next
                        AppUtils.layoutListener?.onTrackEvent(next)
                    }
                    // The tag passed to toggleTag here is the value the next click reads to choose
                    // its branch.
                    toggleTag(activity.roundTableBinding.defaultToolbar.viewMode)
                }
            }
            27 -> {
                val fragment = target as ChatFragment
                val message = RoundTableMessage().apply {
                    // Reads the message text trimmed; if the binding or message view is null, the
                    // chain yields null and toString() produces the string "null".
                    text = fragment.binding?.message?.text?.trim().toString()
                    // Both sender type and actor flag are stored as the lowercase "audience".
                    senderType = "AUDIENCE".lowercase()
                    actorFlag = "AUDIENCE".lowercase()
                }
                // Clears the input after its text is captured in the message and before the
                // participant screen is launched.
                fragment.binding?.message?.setText("")
                // Launched through the fragment's activity-result launcher, so the result comes
                // back to that launcher's callback and not to this listener.
                fragment.launcher.launch(
                    BuzzActivity.createRoundTableParticipantIntent(
                        fragment.activity,
                        message,
                        false,
                        fragment.roundTable?.endTime,
                        false,
                        true,
                        true
                    )
                )
            }
            28 -> {
                val fragment = target as DescriptionFragment
                // Does nothing when the helper is null.
                fragment.helper?.hideKeyboard()
            }
            else -> {
                val fragment = target as RoundTableInteractionFragment
                // Clears the helper's state and hides the binding's icon; each step is skipped on
                // its own when its reference is null.
                fragment.helper?.clearState()
                fragment.binding?.icon?.hide()
            }
        }
    }
}
