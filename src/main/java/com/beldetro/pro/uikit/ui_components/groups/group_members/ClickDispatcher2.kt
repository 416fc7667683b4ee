/*
 * A single click listener serves many unrelated screens and list rows, and the integer kind picks
 * which branch runs. Each branch casts owner and argument to the types that kind expects, then
 * opens a screen, shows a popup menu or dialog, forwards the click to a callback on the owner, or,
 * for kind 16, starts a create request. The casts are not checked against kind, so whoever builds
 * the listener must pass a matching pair, or the click throws ClassCastException. Kinds 0 and 1
 * hand off to static handlers on GroupMemberAdapter and MessageAdapter, and any kind outside 0 to
 * 25 reaches the notification branch. Nothing is stored between clicks except the three
 * constructor values.
 */
package com.beldetro.pro.uikit.ui_components.groups.group_members

import app.util.SpecialEffectsUtils
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import media.RoundtableAction
import app.roundtable.ui.InviteByNotiAdapter
import app.roundtable.ui.KeyMomentAdapter
import app.roundtable.ui.MenuItemClickListener
import app.roundtable.ui.MenuItemClickListener2
import adapters.RoundTableListAdapter
import databinding.FragmentRoomLandscapeBinding
import app.binding.NotificationItemBinding
import app.category.RTListing
import app.category.RoundTableData
import app.chat.GroupClickListener
import app.util3.AppHelper
import broadcast.destination.BroadcastDestinationAdapter
import app.callbacks.DialogDismissListener
import extensions.hide
import app.utils.CommonUtils
import app.dispatch2.AnalyticsTracker
import app.feedback.MediaAdapter
import app.model4.InviteEntry
import app.model4.KeyMomentChapter
import app.model4.RoundTableItem
import app.model5.NotificationData
import app.points.EarnPointsModel
import app.poll.PollAdapter
import app.model7.HighLightsResponseData
import app.model7.MutualFollowers
import app.social.model.LinkedSocialAccount
import app.core.AppState
import app.util3.Analytics
import events.AnalyticsEvent
import app.yapp.YappFragment

import com.beldetro.pro.models.BaseMessage
import com.beldetro.pro.models.GroupMember
import com.beldetro.pro.uikit.ui_components.groups.group_list.BeldeTroGroupList
import com.beldetro.pro.uikit.ui_components.messages.message_list.MessageAdapter
import com.google.android.exoplayer2.ExoPlayer
import org.greenrobot.eventbus.EventBus
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalrivan.app.R
import com.jalrivan.app.WelcomeActivity
import com.jalrivan.app.allhomevideos.adapter.ItemMenuClickListener
import com.jalrivan.app.allhomevideos.adapter.RoundtableAdapter
import com.jalrivan.app.allhomevideos.adapter.RtCardAdapter
import com.jalrivan.app.allhomevideos.adapter.TypeRtAdapter
import com.jalrivan.app.api.Post
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.profile.adapter.HighlightsAdapter
import com.jalrivan.app.rewards.rewardboard.EarnPointsAdapter
import com.jalrivan.app.roundtable.CreateRoundTableCallback
import com.jalrivan.app.roundtable.ListRTDetailsActivity
import com.jalrivan.app.roundtable.ModerPanelRTActivity
import com.jalrivan.app.roundtable.NatureRTActivity
import com.jalrivan.app.roundtable.RoundTableEndPoint
import com.jalrivan.app.roundtable.SearchInviteMoreActivity
import com.jalrivan.app.realtime.view.adapter.MutedAudienceAdapter
import com.jalrivan.app.realtime.view.adapter.PopupItemClickListener
import com.jalrivan.app.roundtable.view.fragment.BroadcastFragment
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.dynamicViews.PostView
import com.jalrivan.app.views.homenew.HomeNewAdapter
import com.jalrivan.app.views.homenew.HomeNewFragment
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNew
import com.jalrivan.app.views.profile.ProfileFragment
import com.jalrivan.meet.view.adapter.NotificationAdapter

import org.json.JSONException
import org.json.JSONObject

import java.util.Calendar

/** Click listener that runs one of several handlers, chosen by [kind], on [owner] and [argument]. */
class ClickDispatcher2(
    val owner: Any?,
    val kind: Int,
    val argument: Any?,
) : View.OnClickListener {

    /**
     * The clicked view v is used as the popup anchor for kinds 4 and 13 and is passed on by kinds
     * 0 and 1; the other branches ignore it.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> GroupMemberAdapter.onMemberClick(owner as GroupMemberAdapter, argument as GroupMember, v)
            1 -> MessageAdapter.onMessageClick(owner as MessageAdapter, argument as BaseMessage, v)
            2 -> {
                val t = owner as WelcomeActivity
                val dialog = argument as BottomSheetDialog
                // Checking resolveActivity first avoids ActivityNotFoundException when no app can
                // pick images; the bottom sheet is dismissed whether or not the picker starts.
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                if (intent.resolveActivity(t.packageManager) != null) {
                    t.startActivityForResult(intent, t.galleryRequestCode)
                }
                dialog.dismiss()
            }
            3 -> {
                val adapter = owner as RtCardAdapter
                val rt = argument as RoundTableData
                // shouldOpenDetails takes priority over the topic check. For example, with
                // shouldOpenDetails false and an empty topic, the click still goes to ondetails
                // with RTIMAGECLICK, and only a non-empty topic reaches itemClick.
                if (adapter.shouldOpenDetails) adapter.ondetails.invoke(RoundtableAction.RTIMAGECLICK, rt)
                else if (rt.topic.isNotEmpty()) adapter.itemClick.invoke(rt)
                else adapter.ondetails.invoke(RoundtableAction.RTIMAGECLICK, rt)
            }
            4 -> {
                val holder = owner as RoundtableAdapter.RoundtableViewHolder
                val item = argument as RoundTableData
                // Wrapping the context applies popupMenuStyle2 to the popup without changing the
                // row's own theme.
                val wrapper = ContextThemeWrapper(holder.itemView.context, R.style.popupMenuStyle2)
                val popup = PopupMenu(wrapper, v, Gravity.END)
                // Menu ids 0 to 3 are the values ItemMenuClickListener receives, and each order
                // argument equals its id, so the items appear in id order.
                popup.menu.add(0, 0, 0, holder.itemView.context.resources.getString(R.string.share))
                popup.menu.add(0, 1, 1, holder.itemView.context.getString(R.string.rt_details))
                val adapter = holder.adapter
                // Report is added only when the viewer is not the owner and reporting is not
                // disabled; a null owner compares unequal to a non-null user id, so Report is
                // shown in that case.
                if (adapter.currentUser.id != item.owner?.id && !adapter.currentUser.isReportDisabled)
                    popup.menu.add(0, 2, 2, holder.itemView.context.getString(R.string.report))
                // The join-requests entry appears only for private tables that have pending
                // visitor requests and that the viewer owns.
                if (item.openToAll == "private" && item.reqVisitorCount > 0 && item.owner?.id == adapter.currentUser.id)
                    popup.menu.add(0, 3, 3, holder.itemView.context.getString(R.string.joinreq))
                popup.setOnMenuItemClickListener(ItemMenuClickListener(adapter, item, holder, 1))
                popup.show()
            }
            5 -> {
                val listing = owner as RTListing
                val adapter = argument as TypeRtAdapter
                // Both calls pass the same category and title, so the only difference is the
                // boolean, which always equals listing.isTopic.
                if (listing.isTopic) adapter.headerClickListener.invoke(listing.category, true, listing.title)
                else adapter.headerClickListener.invoke(listing.category, false, listing.title)
            }
            6 -> {
                val o = owner as DashboardActivity
                val ctx = argument as Context
                // The flag is written before the dialog appears, so it stays set even if the user
                // never taps OK.
                PrefsHelper.putBoolean("KEY_IS_USERNAME_HAS_SHOWN", true)
                val dialog = Dialog(ctx, R.style.MyCustomTheme)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // The dialog cannot be cancelled, so the OK button's DialogDismissListener is the
                // only way to close it.
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.dialog_username_changed)
                // The !! throws if the dialog has no window, and the transparent background
                // removes the default window frame behind the layout.
                dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                val btnOk = dialog.findViewById<Button>(R.id.buttonOk)
                btnOk.setOnClickListener(DialogDismissListener(dialog))
                dialog.show()
                // The welcome dialog is closed only after the username dialog has been shown.
                o.welcomeDialog.dismiss()
            }
            7 -> {
                val adapter = owner as MediaAdapter
                val holder = argument as MediaAdapter.ImageHolder
                // adapterPosition can be -1 if the holder is no longer bound, and that value is
                // passed on unchanged.
                adapter.onAddIconClickListener.onAttachmentAction(holder.adapterPosition, true)
            }
            8 -> {
                val adapter = owner as HighlightsAdapter
                val response = argument as HighLightsResponseData
                adapter.onItemClick.invoke(response)
            }
            9 -> {
                // The cast to a function type is not checked at runtime because of erasure, so any
                // Function0 passes. The callback runs before the dialog is dismissed.
                val callback = owner as () -> Unit
                val dialog = argument as AlertDialog
                callback.invoke()
                dialog.dismiss()
            }
            10 -> {
                val adapter = owner as EarnPointsAdapter
                val item = argument as EarnPointsModel
                adapter.onPointClick.invoke(item.image)
            }
            11 -> {
                val adapter = owner as InviteByNotiAdapter
                val entry = argument as InviteEntry
                val ctx = adapter.context
                // Opens the entry's profile with tab index 1 selected, starting the activity from
                // the adapter's context.
                ctx.startActivity(
                    ProfileActivity.ProfileIntents.createIntentWithTab(
                        ctx,
                        entry.username,
                        1
                    )
                )
            }
            12 -> {
                val adapter = owner as KeyMomentAdapter
                val moment = argument as KeyMomentChapter
                // With ?. the click does nothing when no onItemClick callback has been set.
                adapter.onItemClick?.invoke(moment)
            }
            13 -> {
                val holder = owner as app.roundtable.ui.RoundTableAdapter.RoundTableViewHolder
                val item = argument as RoundTableData
                val wrapper = ContextThemeWrapper(holder.itemView.context, R.style.popupMenuStyle2)
                val popup = PopupMenu(wrapper, v, Gravity.END)
                popup.menu.add(0, 0, 0, holder.itemView.context.resources.getString(R.string.share))
                popup.menu.add(0, 1, 1, holder.itemView.context.resources.getString(R.string.rt_details))
                val adapter = holder.adapter
                // This branch follows the same rules as kind 4, but reads the user from userModel
                // and hands menu clicks to MenuItemClickListener with 0 as its last argument.
                if (adapter.userModel.id != item.owner?.id && !adapter.userModel.isReportDisabled)
                    popup.menu.add(0, 2, 2, holder.itemView.context.getString(R.string.report))
                if (item.openToAll == "private" && item.reqVisitorCount > 0 && item.owner?.id == adapter.userModel.id)
                    popup.menu.add(0, 3, 3, holder.itemView.context.getString(R.string.joinreq))
                popup.setOnMenuItemClickListener(MenuItemClickListener(adapter, item, holder, 0))
                popup.show()
            }
            14 -> {
                val binding = owner as NotificationItemBinding
                val data = argument as app.model4.Roundtable4
                val ctx = binding.rootView.context
                val intent = Intent(ctx, SearchInviteMoreActivity::class.java)
                // The invite screen finds the round table through the rtId extra.
                intent.putExtra("rtId", data.id)
                ctx.startActivity(intent)
            }
            15 -> {
                val activity = owner as ListRTDetailsActivity
                val player = argument as ExoPlayer
                // Playback starts only for co-owners; for anyone else the click has no effect.
                if (activity.isCurrentUserCoOwner()) player.playWhenReady = true
            }
            16 -> {
                val activity = owner as NatureRTActivity
                val json = argument as JSONObject
                val anonCheck = activity.findViewById<CheckBox>(R.id.anonymouscheckbox)
                // The anonymous checkbox state is copied into isedit, and this one value is
                // written both to the argument json and to the shared AppState.roundTableJson.
                activity.isedit = anonCheck.isChecked
                // JSONObject.put declares JSONException; if it is thrown here, only a stack trace
                // is printed and execution continues.
                try {
                    json.put("visibility", activity.visibility)
                    json.put("anonymous", activity.isedit)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                AppState.roundTableJson.put("visibility", activity.visibility)
                AppState.roundTableJson.put("anonymous", activity.isedit)
                // A direct create call happens only outside the edit flow, when no result has come
                // back and the JSON has no roundtable_id. Every other case goes to
                // ModerPanelRTActivity with the JSON.
                if (!AppState.isEditFlow && !activity.resultReceived && !AppState.roundTableJson.has("roundtable_id")) {
                    // jObj is the same object as AppState.roundTableJson, not a copy, so the
                    // paired puts below write the same object twice, and the request body also
                    // carries visibility and anonymous.
                    val jObj = AppState.roundTableJson
                    if (jObj.optBoolean("isSelectedNow")) {
                        val cal = Calendar.getInstance()
                        activity.calendar = cal
                        // For a table that starts now, the start time is set one minute after the
                        // click.
                        cal.add(Calendar.MINUTE, 1)
                        val startDate = activity.calendar!!.time
                        val nowStr = CommonUtils(12).formatTimestamp(startDate)
                        val endCal = Calendar.getInstance()
                        endCal.time = startDate
                        // duration is read as "hours:minutes". For example, "1:30" gives 1 and 30,
                        // so a start at 10:01 gives an end at 11:31. A missing key, a value with
                        // no colon or non-numeric parts throws before anything is sent.
                        val parts = AppState.roundTableJson.get("duration").toString().split(":")
                        activity.durationHours = parts[0].toInt()
                        activity.durationMinutes = parts[1].toInt()
                        endCal.add(Calendar.HOUR_OF_DAY, activity.durationHours)
                        endCal.add(Calendar.MINUTE, activity.durationMinutes)
                        val endStr = CommonUtils(12).formatTimestamp(endCal.time)
                        try {
                            AppState.roundTableJson.put("start_time", nowStr)
                            AppState.roundTableJson.put("end_time", endStr)
                            jObj.put("start_time", nowStr)
                            jObj.put("end_time", endStr)
                        } catch (e: Exception) { /* no-op */ }
                    }
                    // The progress bar is shown before the service is built and the request is
                    // sent.
                    activity.findViewById<View>(R.id.prgb_media).visibility = View.VISIBLE
                    val api: RoundTableEndPoint? = SpecialEffectsUtils.createServiceWith(
                        AppHelper.defaultInstance,
                        BitmapSslUtils.getSslSocketFactory(),
                        RoundTableEndPoint::class.java
                    )
                    // If createServiceWith returns null, rt is null and no request is made.
                    val rt = api?.let {
                        // The Authorization value is "Bearer " plus the stored ACCESS_TOKEN, and
                        // the body is the whole shared JSON as a string.
                        val creds = "Bearer " + PrefsHelper.getString("ACCESS_TOKEN")
                        it.createRoundTable(creds, jObj.toString())
                    }
                    // The call runs asynchronously, and CreateRoundTableCallback handles the
                    // response with the activity and the JSON that was sent.
                    if (rt != null) rt.enqueue(CreateRoundTableCallback(activity, jObj))
                } else {
                    val intent = Intent(activity, ModerPanelRTActivity::class.java)
                    intent.putExtra("jobjsend", AppState.roundTableJson.toString())
                    // Edit extras are added only when editApi is non-empty, so a create flow
                    // passes just jobjsend.
                    if (activity.editApi.isNotEmpty()) {
                        intent.putExtra("jsoneditobj", activity.jsondata)
                        intent.putExtra("editApicall", activity.editApi)
                    }
                    activity.startActivity(intent)
                }
            }
            17 -> {
                val holder = owner as PollAdapter.PollViewHolder
                val post = argument as Post
                // The holder's current optionsCollapsed state is passed so the menu matches what
                // the row shows.
                holder.showOptionsMenu(holder.optionsCollapsed, post)
            }
            18 -> {
                val holder = owner as MutedAudienceAdapter.MutedAudienceViewHolder
                val adapter = argument as MutedAudienceAdapter
                // The listener is attached after show, which still works because menu item clicks
                // can only happen later.
                holder.menu.value.show()
                holder.menu.value.setOnMenuItemClickListener(
                    PopupItemClickListener(adapter, holder, 0)
                )
            }
            19 -> {
                val fragment = owner as BroadcastFragment
                val binding = argument as FragmentRoomLandscapeBinding
                // The interaction participant view is hidden only when the participant count is
                // exactly zero.
                if (fragment.participantCount == 0L) binding.clInteractionParticipantView.hide()
            }
            20 -> {
                val holder = owner as BroadcastDestinationAdapter.DestinationViewHolder
                val dest = argument as LinkedSocialAccount
                // The popup is anchored to the row's ivOptions image rather than to v, and it
                // offers only a Remove item with id 0.
                val iv = holder.itemView.findViewById<ImageView>(R.id.ivOptions)
                val wrapper = ContextThemeWrapper(holder.itemView.context, R.style.popupMenuStyle)
                val popup = PopupMenu(wrapper, iv, Gravity.END)
                popup.menu.add(
                    0,
                    0,
                    0,
                    holder.itemView.context.resources.getString(R.string.remove)
                )
                popup.setOnMenuItemClickListener(
                    MenuItemClickListener2(holder.adapter, dest, holder, 1)
                )
                popup.show()
            }
            21 -> {
                val o = owner as YappFragment
                val activeTab = argument as TextView
                // The tab is highlighted even when the fragment is detached; the child fragment is
                // replaced only while an activity is attached.
                o.highlightTab(activeTab)
                val ctx = o.activity
                if (ctx != null) {
                    // The static item click listener is set before the new BeldeTroGroupList is
                    // created and shown.
                    BeldeTroGroupList.setItemClickListener(GroupClickListener(ctx))
                    o.replaceChildFragment(BeldeTroGroupList(), "Groups")
                }
            }
            22 -> {
                val postView = owner as PostView
                val dialog = argument as BottomSheetDialog
                val listener = postView.actionListener
                val pos = postView.position
                (listener as HomeNewFragment).onItemClick(pos, 205, null)
                dialog.dismiss()
            }
            23 -> {
                val adapter = owner as HomeNewAdapter
                val holder = argument as HomeNewAdapter.CustomViewHolder
                // The Stop Media event is posted before any navigation, including when the
                // position check below fails.
                EventBus.getDefault().post(AnalyticsEvent("Stop Media"))
                // The position must lie inside postList. For example, with 5 posts, position 4
                // passes and 5 fails, and NO_POSITION (-1) also fails.
                if (holder.absoluteAdapterPosition >= 0 && adapter.postList.size >= holder.absoluteAdapterPosition + 1) {
                    val post = adapter.postList[holder.absoluteAdapterPosition] as Post
                    // In round table mode the click goes to the callback as code 1102, and any
                    // exception from it is swallowed. Otherwise the post details screen opens.
                    if (adapter.roundTableMode) {
                        try {
                            adapter.callback?.onItemClick(holder.absoluteAdapterPosition, 1102, null)
                        } catch (e: Exception) { /* no-op */ }
                    } else {
                        if (adapter.screenType == "HOME") {
                            Analytics.logEvent("Townhall_Post", "Townhall")
                        }
                        val details = PostDetailsNew.createPostIntentWithPosition(
                            adapter.context, post, holder.absoluteAdapterPosition
                        )
                        // The post details screen is started for result with request code 205, so
                        // its result returns to mContext.
                        adapter.mContext.startActivityForResult(details, 205)
                    }
                }
            }
            24 -> {
                val fragment = owner as ProfileFragment
                val dialog = argument as BottomSheetDialog
                val pick = Intent(
                    Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                pick.setType("image/*")
                // When the fragment is detached or no app can handle the picker, nothing is
                // launched, but the sheet is still dismissed.
                if (fragment.activity?.packageManager?.let { pick.resolveActivity(it) } != null) {
                    fragment.galleryLauncher.launch(pick)
                }
                dialog.dismiss()
            }
            25 -> {
                val fragment = owner as ProfileFragment
                // follower may be null, and then a null username goes into createIntent.
                // requireActivity throws if the fragment is detached.
                val follower = argument as MutualFollowers?
                val username = follower?.username1
                fragment.startActivity(
                    ProfileActivity.ProfileIntents.createIntent(fragment.requireActivity(), username)
                )
            }
            else -> {
                // Every kind not matched above, including negative values and values above 25,
                // ends here and reports R.id.tentative as the action for the notification.
                val adapter = owner as NotificationAdapter
                val item = argument as NotificationData
                adapter.onItemAction.invoke(R.id.tentative, item)
            }
        }
    }
}
