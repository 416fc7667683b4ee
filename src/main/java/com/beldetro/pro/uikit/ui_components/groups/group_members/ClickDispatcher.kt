/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. The integer type
 * chosen at construction picks a branch, which casts the untyped target and payload to the classes
 * that branch expects and then runs its action. Targets are adapters, activities, fragments,
 * dialogs, view holders or models; payloads are the clicked model, a dialog or popup to close, or
 * a view to update. No state is kept between clicks, and each branch reads only its own target,
 * payload and shared helpers such as preferences and the event bus. A type must be built with the
 * matching target and payload classes, since a mismatched pair fails its cast with
 * ClassCastException only when clicked.
 */
package com.beldetro.pro.uikit.ui_components.groups.group_members

import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.PopupWindow
import android.widget.TextView

import app.roundtable.ui.SpeakerAdapter

import com.beldetro.pro.models.BaseMessage
import com.beldetro.pro.models.GroupMember
import com.beldetro.pro.uikit.ui_components.chats.BeldeTroConversationList
import com.beldetro.pro.uikit.ui_components.messages.message_list.MessageAdapter
import com.google.android.exoplayer2.ExoPlayer
import org.greenrobot.eventbus.EventBus
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.VideoItem
import com.jalrivan.app.playAudioVideo.PlayVideo
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.report.ReportActionActivity
import com.jalrivan.app.report.UnfollowUserAction
import com.jalrivan.app.roundtable.AddNewTitleRTActivity
import com.jalrivan.app.roundtable.ArrayListStringHolder
import app.util.SpecialEffectsUtils
import com.jalrivan.app.roundtable.DetailsRTActivity
import com.jalrivan.app.roundtable.ListRTDetailsActivity
import com.jalrivan.app.roundtable.RoundTableEndPoint
import com.jalrivan.app.roundtable.UploadMediaRTActivity
import com.jalrivan.app.roundtable.StartTimeSetListener
import com.jalrivan.app.roundtable.BroadcastMessageAdapter
import com.jalrivan.app.roundtable.ListRTResponseCallback
import com.jalrivan.app.realtime.view.adapter.MessageRequestAdapter
import com.jalrivan.app.utils.FileUtils
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.dynamicViews.SnippetVideoHolder
import com.jalrivan.app.views.dynamicViews.PostTextViewHolder
import com.jalrivan.app.views.homenew.HomeNewAdapter
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNew
import com.jalrivan.app.views.profile.ProfileEditActivity
import com.jalrivan.app.views.profile.deactivateAccount.verifyPasswordForDeactivate.DeactivatePasswordCallback
import com.jalrivan.app.views.profile.deactivateAccount.verifyPasswordForDeactivate.VerifyPasswordForDeactivateActivity
import com.jalrivan.meet.view.adapter.NotificationAdapter

import app.model4.Speaker2


import app.util3.Analytics
import app.util3.AppHelper

import org.ixnoto.android.ui.camerax.CameraMainActivity

import com.jalrivan.app.buzz.BuzzSpanSizeLookup


import app.model7.ShowCaseData

import app.chat.ConversationClickListener

import app.yapp.YappFragment

import events.AnalyticsEvent

import intents.LazyFactory

import com.jalrivan.app.utils.ToastUtils

import app.follow.FollowersAdapter

import app.model.FollowUser

/**
 * Shared click listener; [type] selects which handler runs with [target] and [payload].
 */
class ClickDispatcher(
    val target: Any?,
    val type: Int,
    val payload: Any?
) : View.OnClickListener {
    /**
     * The clicked view is forwarded only in types 0 and 1; every other branch ignores it and works
     * from target and payload alone.
     */
    override fun onClick(view: View) {
        // Types 0 to 24 have explicit branches; any other value, negative ones included, falls to
        // the notification branch at the end.
        when (type) {
            0 -> GroupMemberAdapter.handleMemberClick(target as GroupMemberAdapter, payload as GroupMember, view)
            1 -> MessageAdapter.handleMessageClick(target as MessageAdapter, payload as BaseMessage, view)
            2 -> (target as com.jalrivan.app.allhomevideos.adapter.CategoryAdapter).onCategoryClick.invoke(payload as String)
            3 -> (target as com.jalrivan.app.profile.adapter.ShowCasesAdapter).itemClickListener.invoke(payload as ShowCaseData)
            // The callback runs before the dialog is dismissed, so if the callback throws, the
            // dialog stays shown.
            4 -> { (target as Function0<Unit>).invoke(); (payload as androidx.appcompat.app.AlertDialog).dismiss() }
            5 -> {
                val context = target as ReportActionActivity
                val reportedUserName = payload as String
                // Only asks for confirmation here; the unfollow itself is left to the
                // UnfollowUserAction passed as the confirm handler, built with the same activity
                // and user name.
                Analytics.showConfirmDialog(context, context.getString(R.string.report_unfollow_user), reportedUserName, context.getString(R.string.unfollow), context.getString(R.string.cancel_), UnfollowUserAction(context, reportedUserName))
            }
            6 -> {
                val speaker = payload as Speaker2
                // The profile is opened through the adapter's own context, with tab argument 1.
                val username = speaker.userName
                (target as SpeakerAdapter).context.startActivity(ProfileActivity.ProfileIntents.createIntentWithTab(target.context, username, 1))
            }
            7 -> {
                val autoCompleteTextView = payload as AutoCompleteTextView
                target as AddNewTitleRTActivity
                // Categories are stored in preferences as a JSON array of strings. Each click
                // re-reads them and fully replaces the activity's list, so clear() before addAll()
                // keeps entries from piling up across repeated clicks.
                val categoriesStr = PrefsHelper.getString("RT_CATEGORIES")
                val type = ArrayListStringHolder().type
                target.categories.clear()
                target.categories.addAll(Gson().fromJson<ArrayList<String>>(categoriesStr, type))
                autoCompleteTextView.setAdapter(ArrayAdapter(target.applicationContext, R.layout.spinner_rt_cat, target.categories))
                // Short lists size to their content, and from 10 entries up the drop-down is
                // capped at a fixed dimension. For example, 9 categories wrap, while 12 scroll
                // inside the fixed height.
                autoCompleteTextView.setDropDownHeight(if (target.categories.size < 10) ViewGroup.LayoutParams.WRAP_CONTENT else autoCompleteTextView.getContext().getResources().getDimensionPixelSize(com.beldetro.pro.uikit.R.dimen._260sdp))
                autoCompleteTextView.setDropDownVerticalOffset(5)
                autoCompleteTextView.showDropDown()
            }
            8 -> with(target as DetailsRTActivity) {  checkAndRequestPermissions()
                val intent = Intent(applicationContext, CameraMainActivity::class.java)
                // The result returns to this activity tagged with galleryVideoRequest, even though
                // the mode sent is Camera.
                intent.putExtra("REQ_TYPE", "Camera")
                startActivityForResult(intent, galleryVideoRequest)
                // Starting an activity is asynchronous, so the media folders are created before
                // any result can arrive.
                FileUtils.createMediaFolders()
                (payload as com.google.android.material.bottomsheet.BottomSheetDialog).dismiss()

            }
            9 -> with(target as DetailsRTActivity) {
                    // The listener gets the payload TextView so the chosen time can be written
                    // back into it. The picker opens with the values at indices 11 and 12 of
                    // pickerCalendar, and the final false turns off 24-hour view.
                    val dueDateListener = StartTimeSetListener(payload as TextView, this)
                    TimePickerDialog(this, R.style.DialogTheme, dueDateListener, pickerCalendar[11], pickerCalendar[12], false).show()

            }
            10 -> with(target as ListRTDetailsActivity) {
                // A fresh service is built on every click. The !! below means a null from the
                // factory throws NullPointerException before any request is made.
                val point = SpecialEffectsUtils.createServiceWith(AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), RoundTableEndPoint::class.java) as RoundTableEndPoint?
                val rightsCall = if (isCoOwner)
                    // Co-owners send flag "0" and everyone else sends "1"; both calls pass the
                    // moderator's user id when the round table carries it.
                    point!!.transferOrRemoveRights("Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",
                        roundTableId, "0", roundTable?.libRtModeratorData?.userId ?: "")
                else
                    point!!.transferOrRemoveRights("Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",
                        roundTableId, "1", roundTable?.libRtModeratorData?.userId ?: "")
                // The request is asynchronous, so the popup is dismissed right away and
                // ListRTResponseCallback handles the response later.
                rightsCall.enqueue(ListRTResponseCallback(this))
                (payload as PopupWindow).dismiss()
            }
            11 -> with(target as UploadMediaRTActivity) {
                // This is the same camera launch as type 8, but without the permission check and
                // with requestMedia as the request code.
                val intent = Intent(applicationContext, CameraMainActivity::class.java)
                intent.putExtra("REQ_TYPE", "Camera")
                startActivityForResult(intent,requestMedia)
                FileUtils.createMediaFolders()
                (payload as com.google.android.material.bottomsheet.BottomSheetDialog).dismiss()
            }
            12 -> (target as BroadcastMessageAdapter).onItemClick.invoke(payload as Post)
            // The listener is nullable here, so a missing listener makes the click a no-op.
            13 -> (target as MessageRequestAdapter).onItemClick?.invoke(payload as domain.model.ChatUserData)
            14 -> {
                val b_ = target as YappFragment
                val textView = payload as TextView
                // The tab is highlighted even when the fragment has no activity; only the fragment
                // swap needs one.
                b_.highlightTab(textView)
                // Replace with Conversation List
                val activity = b_.activity
                if (activity != null) {
                    // The click listener is set through the class rather than on the new instance,
                    // so it is registered before the fragment is created.
                    BeldeTroConversationList.setItemClickListener(ConversationClickListener(activity))
                    b_.replaceChildFragment(BeldeTroConversationList(), "Chats")
                }
            }
            15 -> (target as com.jalrivan.app.views.dynamicViews.PostHeaderBinder).openProfile((payload as Post).username)
            16 -> {
                with(target as Post) {
                    val context = payload as Context
                    // Only the first media entry is used, so the list must be non-empty and that
                    // entry a VideoItem, or the index or cast throws.
                    val videoItem = media[0] as VideoItem
                    // Playback starts only when the filename is non-null, not empty and not the
                    // literal text "null"; otherwise a toast is shown.
                    if (videoItem.filename != null
                        && (!videoItem.filename.matches("".toRegex()))
                        && (!videoItem.filename.matches("null".toRegex())))
                        with(Intent(context, PlayVideo::class.java)) {
                            // The playback address joins the post author's id, the post id and the
                            // filename into one upload path.
                            val postIdUrl = "https://media-cdn.example/uploads/" + userId + "/post/" + id + "/" + (media[0] as VideoItem).filename
                            putExtra("url", postIdUrl)
                            putExtra("postId", id)
                            context.startActivity(this)
                        }
                    else
                        ToastUtils.showToast(
                            context,
                            "Error while playing video"
                        )
                }
            }
            17 -> {
                val keeper = target as SnippetVideoHolder
                val exoPlayer = payload as ExoPlayer
                // Pausing through playWhenReady keeps the loaded media and its position. The play
                // and pause controls are then swapped so only play is visible.
                exoPlayer.playWhenReady = false
                keeper.exoPlay.setVisibility(View.VISIBLE)
                keeper.exoPause.setVisibility(View.GONE)
            }
            18 -> {
                val textKeeper = target as PostTextViewHolder
                val shared = payload as Boolean
                // Details open only when no username is pending on the holder and the post is not
                // shared. onDone runs before the activity starts, which opens at position 0.
                if (textKeeper.pendingUsername.isEmpty() && !shared) {
                    textKeeper.onClickCallback?.onDone()
                    textKeeper.context.startActivity(PostDetailsNew.createPostIntentWithPosition(textKeeper.context, textKeeper.post, 0))
                }
            }
            19 -> (target as Context).apply {
                    // The stop-media event is posted before navigating, so subscribers can halt
                    // playback before the new screen opens.
                    EventBus.getDefault().post(AnalyticsEvent("Stop Media"))
                    startActivity(LazyFactory.createIntent(payload as String))
                }
            20 -> (target as HomeNewAdapter).apply {
                // The current user's name is read on every click and handed to the adapter along
                // with the clicked post.
                handlePostClick(payload as Post, getUserModel().username)
            }
            21 -> with(target as com.jalrivan.app.views.homenew.adapter.BreakingNewsAdapter.BreakingNewsViewHolder) {
                itemView.context.startActivity(ProfileActivity.ProfileIntents.createIntent(itemView.context, (payload as com.jalrivan.app.api.PostRecord).username))
            }
            22 -> with(target as ProfileEditActivity) {
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                // Without an app that handles ACTION_PICK for images, nothing is launched, but the
                // bottom sheet is still dismissed.
                if (intent.resolveActivity(packageManager) != null) {
                    this.startActivityForResult(intent, gallery_request_code)
                }
                (payload as com.google.android.material.bottomsheet.BottomSheetDialog).dismiss()
            }
            23 -> with(target as Dialog) {
                val activity = payload as VerifyPasswordForDeactivateActivity
                // The confirmation dialog closes before the request. The safe calls mean a null
                // endpoint skips the request, and the device model and OS release are sent along
                // with the platform name.
                dismiss()
                activity.userEndPoint?.accountDeactivate("Bearer ${activity.user?.access}",
                    activity.user?.id, "android", Build.MODEL, Build.VERSION.RELEASE)?.enqueue(DeactivatePasswordCallback(activity))
            }
            24 -> with(target as FollowersAdapter) {
                val followerViewHolder = payload as FollowersAdapter.FollowerViewHolder
                val position = followerViewHolder.absoluteAdapterPosition
                // A negative position means the holder is no longer bound to an item, so the click
                // is ignored; return@with leaves only this branch.
                if (position < 0) return@with
                val item = items[position] as FollowUser
                followerViewHolder.absoluteAdapterPosition
                listener.onUserClick(item)
            }
            else -> (target as NotificationAdapter).apply {
                // The join action id is reported for every notification clicked through this
                // branch.
                onItemAction.invoke(R.id.join, payload as app.model5.NotificationData)
            }
        }
    }
}
