/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. Each instance stores
 * a target, an integer action id and a payload, and onClick picks a branch by the id, casts target
 * and payload to the types that branch expects, and calls into them. Branches build popup menus
 * whose items go to separate menu listeners, start activities (some for a result), toggle
 * microphone or camera through view models, seek a player, or forward a position to an adapter
 * callback. The three fields are fixed at construction, so one instance always performs the same
 * action. Any id not listed, including negatives, falls to the last branch, which treats target as
 * an ItemAdapter.
 */
package com.beldetro.pro.uikit.ui_components.groups.group_details

import android.content.Context
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.PopupMenu
import androidx.lifecycle.viewModelScope
import app.core.AppState
import app.notification.model.InteractionNotificationDataItem
import app.notifications.InteractionAdapter
import app.room.event.RoomEvent2
import app.roundtable.ui.MenuItemClickListener2
import app.roundtable.ui.NotificationAdapter
import app.roundtable.ui.PopupMenuItemListener
import app.scrolls.feed.ScrollsAdapter
import com.beldetro.pro.models.BaseMessage
import com.beldetro.pro.uikit.ui_components.messages.thread_message_list.ThreadAdapter
import com.beldetro.pro.uikit.ui_components.shared.comet_chat_shared_media.adapter.BeldeTroSharedMediaAdapter
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.adapter.HomeSectionsAdapter
import com.jalrivan.app.allhomevideos.adapter.ItemMenuClickListener
import com.jalrivan.app.allhomevideos.adapter.RoundTableAdapter
import com.jalrivan.app.api.RetrofitFactory
import com.jalrivan.app.api.login.UserModel
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.roundtable.BroadcastMessageAdapter
import com.jalrivan.app.roundtable.DetailsRTActivity
import com.jalrivan.app.roundtable.PicDocAttachRtActivity
import com.jalrivan.app.roundtable.PicDocUploadCallback
import com.jalrivan.app.roundtable.RoundTableEndPoint
import com.jalrivan.app.roundtable.UploadMediaRTActivity
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.roundtable.view.fragment.ParticipantFragment
import com.jalrivan.app.roundtable.view.fragment.RoomFragment
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.FileUtils
import com.jalrivan.app.utils.MediaUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.dynamicViews.PostTextViewHolder
import com.jalrivan.app.views.homenew.HomeFeedsAdapter
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNew
import com.jalrivan.app.views.profile.ProfileFragment
import com.jalrivan.meet.view.activity.ScheduleActivity
import com.jalrivan.meet.view.adapter.PlaylistAdapter
import com.jalrivan.meetup.viewmodel.RoomViewModel
import app.model4.KeyMomentChapter
import app.model4.Roundtable4
import domain.model.RoundTableOwner
import kotlinx.coroutines.launch
import language.ItemAdapter
import language.ItemData
import app.category.ContentSection
import app.category.RoundTableData
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.ixnoto.android.ui.camerax.CameraMainActivity
import org.json.JSONException
import org.json.JSONObject
import player.PlayerUtils
import retrofit2.Retrofit
import com.jalrivan.app.utils.ToastUtils

/**
 * Click listener shared by several screens; [actionId] selects the action that runs
 * on [target] with [payload].
 */
class ActionClickListener : View.OnClickListener {

    /**
     * Receiver of the action; its concrete type is fixed by actionId, and a different type fails
     * with a ClassCastException at the cast in onClick.
     */
    val target: Any?
    val actionId: Int

    /**
     * Second argument of the action, such as an input field, message, dialog, JSON object, flag or
     * adapter; its type is likewise fixed by actionId.
     */
    val payload: Any?

    constructor(target: Any?, actionId: Int, payload: Any?) {
        this.target = target
        this.actionId = actionId
        this.payload = payload
    }

    /**
     * Dispatches on actionId. The clicked view is used only by some branches: it is passed through
     * in actions 0 to 2, anchors the popup in action 6 and supplies the tag key in action 18.
     */
    override fun onClick(view: View) {
        when (actionId) {
            // Action 0 hands the activity, the input field from payload and the clicked view to
            // the activity's static add-member handler.
            0 -> {
                BeldeTroGroupDetailActivity.onAddMemberClick(target as BeldeTroGroupDetailActivity, payload as EditText, view)
            }
            1 -> {
                ThreadAdapter.onMediaClick(target as ThreadAdapter, payload as BaseMessage, view)
            }
            2 -> {
                BeldeTroSharedMediaAdapter.onShareMediaClick(target as BeldeTroSharedMediaAdapter, payload as BaseMessage, view)
            }
            3 -> {
                val section = target as ContentSection
                val adapaternew = payload as HomeSectionsAdapter
                // Both branches call headerListener with the section's category and title; the
                // only difference is the middle argument, which always equals section.isTopic.
                if (section.isTopic) {
                    adapaternew.headerListener
                        .invoke(section.category, true, section.title)
                } else {
                    adapaternew.headerListener
                        .invoke(section.category, false, section.title)
                }
            }
            4 -> {
                val viewHolder = target as RoundTableAdapter.RoundTableViewHolder
                val extractedPost: RoundTableData = payload as RoundTableData
                // Reads the stored login user on every click; the cast assumes a UserModel was
                // saved under this key.
                val userlogin = PrefsHelper.getObject(
                    UserModel::class.java, "KEY_USER_MODEL"
                ) as UserModel
                // The popup is anchored on the holder's more button with end gravity, and the
                // wrapper applies the popup style to the item's context.
                val popupMenu = PopupMenu(
                    ContextThemeWrapper(
                        viewHolder.itemView.context,
                        R.style.popupMenuStyle2
                    ), viewHolder.itemBinding.more, Gravity.END
                )

                // Each item's id equals its order: 0 share, 1 details, 2 report, 3 join requests.
                // These ids reach ItemMenuClickListener through the MenuItem of the chosen entry.
                popupMenu.menu.add(
                    0,
                    0,
                    0,
                    viewHolder.itemView.context.getResources().getString(R.string.share)
                )
                popupMenu.menu.add(
                    0, 1, 1,
                    viewHolder.itemView.context.getString(R.string.rt_details)
                )
                // Report is offered only to a user who is not the owner and is not flagged as new.
                // A null owner gives a null id, which differs from any non-null user id.
                if (userlogin.id != extractedPost.owner?.id) {
                    if (!userlogin.newUser) {
                        popupMenu.menu.add(
                            0, 2, 2,
                            viewHolder.itemView.context.getString(R.string.report)
                        )
                    }
                }
                // The join requests item appears only for the owner of a private roundtable with a
                // request count above zero, for example openToAll "private" and reqVisitorCount 2.
                if (extractedPost.openToAll == "private" && extractedPost.reqVisitorCount > 0) {
                    if (extractedPost.owner?.id == userlogin.id) {
                        popupMenu.menu.add(
                            0, 3, 3,
                            viewHolder.itemView.context.getString(R.string.joinreq)
                        )
                    }
                }
                // The listener receives the holder's adapter, the post and the holder, so it can
                // act on the chosen item; the trailing 0 is passed as given.
                popupMenu.setOnMenuItemClickListener(
                    ItemMenuClickListener(
                        viewHolder.adapter,
                        extractedPost, viewHolder, 0
                    )
                )
                popupMenu.show()
            }
            5 -> {
                val contextActivity = target as DashboardActivity
                val dialog = payload as BottomSheetDialog
                // Action 5 starts the camera screen for a result with request code 854, creates
                // the media folders, and then closes the sheet.
                val intent = Intent(contextActivity, CameraMainActivity::class.java)
                intent.putExtra("REQ_TYPE", "Camera")
                contextActivity.startActivityForResult(intent, 854)
                FileUtils.createMediaFolders()
                dialog.dismiss()
            }
            6 -> {
                val viewHolder = target as NotificationAdapter.NotificationViewHolder
                val extractedPost: Roundtable4 = payload as Roundtable4
                // Unlike action 4, this popup is anchored on the clicked view, the user comes from
                // the adapter's currentUser instead of preferences, and ownership is checked
                // through owner.userId.
                val popupMenu2 = PopupMenu(
                    ContextThemeWrapper(
                        viewHolder.itemView.context,
                        R.style.popupMenuStyle2
                    ), view, Gravity.END
                )

                popupMenu2.menu.add(
                    0,
                    0,
                    0,
                    viewHolder.itemView.context.getResources().getString(R.string.share)
                )
                popupMenu2.menu.add(
                    0, 1, 1,
                    viewHolder.itemView.context.getResources().getString(R.string.rt_details)
                )
                // In this menu ids 2 and 3 are swapped relative to action 4: 2 is join requests
                // and 3 is report.
                val adapter = viewHolder.adapter
                if (extractedPost.openToAll == "private" && extractedPost.reqVisitorCount!! > 0) {
                    if (extractedPost.owner?.userId == adapter.currentUser.id) {
                        popupMenu2.menu.add(
                            0, 2, 2,
                            viewHolder.itemView.context.getString(R.string.joinreq)
                        )
                    }
                }
                val currentUser = adapter.currentUser
                // Report is offered to users who are not marked new and are not the owner.
                if (!currentUser.newUser) {
                    if (currentUser.id != extractedPost.owner?.userId) {
                        popupMenu2.menu.add(
                            0, 3, 3,
                            viewHolder.itemView.context.getResources()
                                .getString(R.string.report)
                        )
                    }
                }
                popupMenu2.setOnMenuItemClickListener(
                    MenuItemClickListener2(
                        adapter, extractedPost, viewHolder, 0
                    )
                )
                popupMenu2.show()
            }
            7 -> {
                val uploadpdpa: PicDocAttachRtActivity = target as PicDocAttachRtActivity
                val jobjsend: JSONObject = payload as JSONObject
                // Action 7 takes one of three paths. Recording-based roundtables need a recorded
                // video path in the shared upload data. Otherwise a pending document or part is
                // uploaded first. Otherwise any existing image and doc URLs go straight to the
                // next screen.
                if (uploadpdpa.roundtableType == "RECORDING_BASED") {
                    // Without the recording path the flow stops here with a toast, and no activity
                    // is started.
                    if (!AppState.uploadData.has("recVideoPathinRecordingUpload")) {
                        ToastUtils.showToast(
                            uploadpdpa,
                            uploadpdpa.getString(R.string.recording_cannot_be_empty)
                        )
                    } else {
                        val rrtInt = Intent(uploadpdpa, DetailsRTActivity::class.java)
                        // Duration is measured from the recorded file and added before jobjsend is
                        // serialized into the intent; changes made after toString are not carried.
                        jobjsend.put(
                            "duration",
                            MediaUtils.getMediaDuration(
                                uploadpdpa,
                                AppState.uploadData.getString(
                                    "recVideoPathinRecordingUpload"
                                )
                            )
                        )
                        rrtInt.putExtra("jobjsend", jobjsend.toString())
                        // The edit call and the edit JSON are added as extras only in edit mode.
                        if (uploadpdpa.isEditMode) {
                            rrtInt.putExtra("editApicall", uploadpdpa.editApiCall)
                            rrtInt.putExtra("jsoneditobj", uploadpdpa.editJsonObj)
                        }
                        // The YouTube checkbox state is stored in the shared upload data, not in
                        // the intent.
                        AppState.uploadData.put(
                            "isYouTubeChecked",
                            (uploadpdpa.findCachedViewById(R.id.cbYoutube) as CheckBox).isChecked
                        )
                        uploadpdpa.startActivity(rrtInt)
                    }
                } else if (uploadpdpa.documentPath != null || uploadpdpa.uploadPart != null) {
                    // Upload the selected media first; the callback continues the flow
                    uploadpdpa.findCachedViewById(R.id.prgb_mediamodpan)!!.visibility = View.VISIBLE
                    // Builds a Retrofit client with the socket factory and trust manager from
                    // BitmapSslUtils. A null result leaves loginService and uploadRequest null,
                    // and the ?. calls then skip the enqueue.
                    val retrofit: Retrofit? = RetrofitFactory.getImgUpld(
                        BitmapSslUtils.getSslSocketFactory(),
                        BitmapSslUtils.createTrustManager()
                    )
                    val loginService = retrofit?.create(
                        RoundTableEndPoint::class.java
                    )
                    val description = uploadpdpa.description
                    val des: RequestBody = (if (description != null) {
                        RequestBody.create(
                            "text/plain".toMediaTypeOrNull(),
                            description
                        )
                    } else {
                        null
                    })!!
                    // A null title is sent as an empty text part.
                    val mediaTitle: RequestBody = RequestBody.create(
                        "text/plain".toMediaTypeOrNull(),
                        uploadpdpa.mediaTitle.orEmpty()
                    )
                    // Sends the bearer token read from preferences together with the two text
                    // parts, the document path and the upload part.
                    val uploadRequest = loginService?.uploaddocnewapi(
                        "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                        des,
                        mediaTitle,
                        uploadpdpa.documentPath,
                        uploadpdpa.uploadPart
                    )
                    // The request runs asynchronously; PicDocUploadCallback receives the activity
                    // and jobjsend to continue once the response arrives.
                    uploadRequest?.enqueue(
                        PicDocUploadCallback(
                            uploadpdpa, jobjsend
                        )
                    )
                } else {
                    // Each key is set from the current URL or removed when that URL is empty, so
                    // an old image or doc value in jobjsend does not carry over.
                    if (uploadpdpa.imageUrl.length > 0) {
                        try {
                            jobjsend.put("image", uploadpdpa.imageUrl)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else {
                        jobjsend.remove("image")
                    }
                    if (uploadpdpa.docUrl.isNotEmpty()) {
                        jobjsend.put("doc", uploadpdpa.docUrl)
                    } else {
                        jobjsend.remove("doc")
                    }
                    // The intent is built with the application context but started from the
                    // activity.
                    val uploadMediaIntent =
                        Intent(uploadpdpa.applicationContext, UploadMediaRTActivity::class.java)
                    uploadMediaIntent.putExtra("jobjsend", jobjsend.toString())
                    if (uploadpdpa.isEditMode) {
                        uploadMediaIntent.putExtra("editApicall", uploadpdpa.editApiCall)
                        uploadMediaIntent.putExtra("jsoneditobj", uploadpdpa.editJsonObj)
                    }
                    uploadpdpa.startActivity(uploadMediaIntent)
                }
            }
            8 -> {
                val uploadpda: PicDocAttachRtActivity = target as PicDocAttachRtActivity
                val bsdOptions: BottomSheetDialog = payload as BottomSheetDialog
                // Action 8 does the same camera launch as action 5, but with request code 101 and
                // started from this activity, then dismisses the options sheet.
                val cameraIntent = Intent(uploadpda.applicationContext, CameraMainActivity::class.java)
                cameraIntent.putExtra("REQ_TYPE", "Camera")
                uploadpda.startActivityForResult(cameraIntent, 101)
                bsdOptions.dismiss()
            }
            9 -> {
                // Action 9 forwards the holder's position, converted to a page number, to the
                // adapter's page callback.
                val holder = target as BroadcastMessageAdapter.BroadcastMessageViewHolder
                val adapter: BroadcastMessageAdapter = payload as BroadcastMessageAdapter
                // The page passed is position plus one, so position 0 selects page 1. An unbound
                // holder reports -1, which this check rejects.
                if (holder.absoluteAdapterPosition in 0 until adapter.posts.size) {
                    adapter.onPageSelected
                        .invoke(holder.absoluteAdapterPosition + 1)
                }
            }
            10 -> {
                val keymomentsPlayrt: PlayRTRecordings = target as PlayRTRecordings
                val chapter: KeyMomentChapter = payload as KeyMomentChapter
                // Seeks to the chapter start in milliseconds: a start parsed as 90 seconds gives
                // 90 * 1000 = 90000. A missing startTime is parsed as an empty string.
                if (keymomentsPlayrt.player != null) {
                    keymomentsPlayrt.player?.seekTo(
                        PlayRTRecordings.parseTimeToSeconds(
                            chapter.startTime ?: ""
                        ) * 1000L
                    )
                }
                // Playback is switched on after the seek, and only when a player exists.
                if (keymomentsPlayrt.player != null) {
                    keymomentsPlayrt.player?.playWhenReady = true
                }
            }

            11 -> {
                val participantFragment: ParticipantFragment = target as ParticipantFragment
                val data: RoundTableOwner? = payload as RoundTableOwner?
                val isGuest: Boolean = participantFragment.listener?.isAnonymousUser!!
                // Guests get a login prompt dialog instead of the options menu, and only while the
                // fragment is still attached to an activity.
                if (isGuest) {
                    val activity = participantFragment.activity
                    if (activity != null) {
                        PreLoginDialog(
                            activity,
                            "AvailableForRegUser", true
                        ).show()
                    }
                } else {
                    // For non-guests the menu listener is set on every click with this
                    // participant's data, before the follow state is known.
                    participantFragment.optionsMenu.setOnMenuItemClickListener(
                        PopupMenuItemListener(
                            participantFragment, 2, data
                        )
                    )
                    // A null participant or a null user id leaves nothing done beyond setting the
                    // listener.
                    if (data != null) {
                        val ownerId = data.userId
                        if (ownerId != null) {
                            // Follow states are cached per user id. On a miss the state is
                            // requested, the result is observed with userObserver and
                            // isWildcardShown is set. On a hit the follow item is updated and the
                            // menu is shown at once.
                            if (!participantFragment.followStates.containsKey(ownerId)) {
                                participantFragment.userViewModel
                                    .checkFollowStatus(participantFragment.listener, ownerId)
                                participantFragment.userViewModel.userListState.observe(
                                    participantFragment.viewLifecycleOwner,
                                    participantFragment.userObserver
                                )
                                participantFragment.isWildcardShown = true
                            } else {
                                participantFragment.updateFollowMenu(
                                    participantFragment.followStates.get(ownerId) as Boolean?
                                )
                                participantFragment.optionsMenu.show()
                            }
                        }
                    }
                }
            }
            12 -> {
                val roomFragment: RoomFragment = target as RoomFragment
                val roomEvent: RoomEvent2 = payload as RoomEvent2
                // Action 12 toggles the microphone: the event's enabled value is negated, so true
                // becomes false, and the result goes to the view model.
                val enabled: Boolean = !(roomEvent as RoomEvent2.MicrophoneEnabledEvent).enabled
                roomFragment.roomViewModel.setMicrophoneEnabled(enabled)
            }
            13 -> {
                val context: Context = target as Context
                val holder = payload as ScrollsAdapter.ScrollViewHolder
                // Action 13 sets the volume of the holder's player through PlayerUtils with the
                // flag true.
                PlayerUtils.setScrollPlayerVolume(context, holder.player, true)
            }
            14 -> {
                val holder: PostTextViewHolder = target as PostTextViewHolder
                val isSubscribed: Boolean = payload as Boolean
                // Post details open at position 0 only when no pending username is set and the
                // flag in payload is false.
                if (holder.pendingUsername.isEmpty() && !isSubscribed) {
                    val context = holder.context
                    context
                        .startActivity(
                            PostDetailsNew.createPostIntentWithPosition(
                                context,
                                holder.post, 0
                            )
                        )
                }
            }
            15 -> {
                val holder = target as HomeFeedsAdapter.CustomViewHolder
                val dialog: BottomSheetDialog = payload as BottomSheetDialog
                // Action 15 reports action code 205 for the holder's position to the feed
                // listener, then closes the sheet.
                holder.adapter.feedListener.onFeedAction(holder.absoluteAdapterPosition, 205, null)
                dialog.dismiss()
            }
            16 -> {
                val holder = target as InteractionAdapter.InteractionViewHolder
                val item: InteractionNotificationDataItem = payload as InteractionNotificationDataItem
                // The item is marked read before the click callback runs, and item.isRead is then
                // passed to setUnread.
                item.markRead()
                holder.adapter.clickListener.invoke(holder.absoluteAdapterPosition, item)
                holder.setUnread(item.isRead)
            }
            17 -> {
                val fragment: ProfileFragment = target as ProfileFragment
                val userName: String = payload as String
                // Opens the profile for the username in payload. requireActivity throws if the
                // fragment is detached.
                fragment.startActivity(ProfileActivity.ProfileIntents.createIntent(fragment.requireActivity(), userName))
            }
            18 -> {
                val header = target as FlexboxLayout
                val act = payload as ScheduleActivity
                // The clicked view's tag is the key: the child with that tag is found in header,
                // removed from participantView, and the same tag is deleted from userIdToName.
                val viewToBeRemoved: View? = header.findViewWithTag(view.tag)
                act.scheduleBinding.participantView.removeView(viewToBeRemoved)
                // The cast lets the tag, typed Any, be used as the removal key.
                val map = act.userIdToName as MutableMap<Any?, Any?>
                map.remove(view.tag)
            }

            19 -> {
                val adapter = target as PlaylistAdapter
                val holder = payload as PlaylistAdapter.PlaylistViewHolder
                // Action 19 reports the holder's layout position with false to the adapter's
                // selection callback.
                adapter.onItemSelected.invoke(holder.layoutPosition, false)
            }

            20 -> {
                val roomFragment: com.jalrivan.meet.view.fragment.RoomFragment = target as com.jalrivan.meet.view.fragment.RoomFragment
                val roomEvent: app.state.RoomEvent2 = payload as app.state.RoomEvent2
                val model: RoomViewModel = roomFragment.roomViewModel
                // Action 20 toggles the camera: the current videoEnabled is negated, and
                // setCameraEnabled runs in a coroutine in viewModelScope, tied to the view model's
                // lifetime.
                val enabled: Boolean = !(roomEvent as app.state.RoomEvent2.MeetStateData).videoEnabled
                model.viewModelScope.launch {
                    model.setCameraEnabled(enabled)
                }
            }

            else -> {
                // Fallback for every other id: passes the item's lock flag and title to the
                // adapter's language listener.
                val adapter = target as ItemAdapter
                val item = payload as ItemData
                adapter.languageListener.invoke(item.isLocked, item.title)
            }
        }
    }
}
