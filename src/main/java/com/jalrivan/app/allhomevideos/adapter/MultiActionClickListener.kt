/*
 * Routes View clicks from many screens through one listener. Each instance is built with a
 * receiver object, a case number and an optional argument, and onClick casts both objects to the
 * types that case expects before acting. The cases build popup menus for roundtable cards, launch
 * pickers, cameras and other activities, fill the shared AppState.roundtableJson, send endpoint
 * calls whose results go to separate callback classes, and forward clicks to adapter or fragment
 * callbacks. Nothing is kept between clicks apart from the three constructor values, so one
 * instance can serve repeated clicks. The receiver and argument must match the case number,
 * because a mismatch fails the cast when the view is clicked, not when the listener is created.
 */
package com.jalrivan.app.allhomevideos.adapter

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView

import app.util3.Analytics
import app.util3.AppHelper
import player.ViewBindings
import app.category.RoundTableData

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.dashboard.ui.MenuAdapter
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.report.BlockUserAction
import com.jalrivan.app.report.ReportActionActivity
import com.jalrivan.app.roundtable.CatTagsRTActivity
import com.jalrivan.app.roundtable.DeleteRTCallback
import com.jalrivan.app.roundtable.DetailsRTActivity
import com.jalrivan.app.roundtable.ListRTDetailsActivity
import com.jalrivan.app.roundtable.ModeratorSaveCallback
import com.jalrivan.app.roundtable.ModerPanelRTActivity
import com.jalrivan.app.roundtable.PicDocAttachRtActivity
import com.jalrivan.app.roundtable.RoundTableEndPoint
import com.jalrivan.app.roundtable.utils.EditTextCustom
import com.jalrivan.app.realtime.view.adapter.PopupMenuClickListener
import app.dispatch2.AnalyticsTracker
import com.jalrivan.app.utils.FileUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.dynamicViews.SnippetVideoHolder
import com.jalrivan.app.views.homenew.HomeFeedsAdapter
import com.jalrivan.app.views.notification.views.RoundTableNotificationsFragment
import com.jalrivan.app.views.profile.ProfileEditActivity
import com.jalrivan.app.views.profile.deactivateAccount.verifyOTPForDeactivate.VerifyOtpDeactivateCallback
import com.jalrivan.app.views.profile.deactivateAccount.verifyOTPForDeactivate.VerifyOtpForDeactivateActivity
import com.jalrivan.app.views.snippet.SnippetAdapter
import com.jalrivan.meet.view.adapter.AudioProfileAdapter
import com.jalrivan.meet.view.adapter.PlaylistAdapter
import com.jalrivan.meet.view.fragment.RecordingsFragment
import com.jalrivan.meet.view.fragment.RoomFragment
import com.jalrivan.meetup.viewmodel.SetMicrophoneEnabledCoroutine
import com.twitter.sdk.android.tweetui.a_2

import app.core.AppState
import model.MenuItem
import app.util5.AppUtils
import app.model4.Roundtable4
import com.jalrivan.app.utils.BitmapSslUtils
import app.notification.model.InteractionNotificationDataItem
import app.notifications.InteractionAdapter
import app.permissions.MediaPicker
import playlist.PlaylistItem
import app.roundtable.ui.RtListAdapter
import app.roundtable.ui.VideoAdapter
import app.state.LoadState
import app.state.RoomEvent2
import com.jalrivan.app.utils.ToastUtils

import kotlinx.coroutines.launch

import org.ixnoto.android.ui.camerax.CameraMainActivity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Click listener shared by several screens; [caseIndex] selects the action performed
 * on [receiver] with [argument].
 */
class MultiActionClickListener(
    val receiver: Any,
    val caseIndex: Int,
    val argument: Any?
) : View.OnClickListener {

    /**
     * Dispatches on caseIndex: numbers 0 to 25 have their own branch, and every other value,
     * negative ones included, falls into the else branch. Each branch reads only its own receiver
     * and argument, so a new case needs an unused number and matching types wherever the listener
     * is built.
     */
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                // Roundtable card menu: the receiver must be a category view holder and the
                // argument its RoundTableData.
                val viewHolder = receiver as RtCategoryAdapter.CategoryViewHolder
                val data = argument as RoundTableData
                val itemBinding = viewHolder.binding
                val thisPopupButton = itemBinding.moreIcon as AppCompatImageView
                // The saved user model is read on each click, so the menu reflects the current
                // account. The cast to UserAccount throws if no model is stored under
                // "KEY_USER_MODEL".
                val user = PrefsHelper.getObject(
                    UserAccount::class.java,
                    "KEY_USER_MODEL"
                ) as UserAccount
                val wrapper = ContextThemeWrapper(
                    viewHolder.itemView.context,
                    R.style.popupMenuStyle2
                )
                // 8388613 is the value of Gravity.END, so the menu aligns to the end edge of the
                // more icon.
                val popupMenu = PopupMenu(wrapper, thisPopupButton, 8388613)
                // Item ids also serve as their order values, so entries appear in id order: 0
                // share, 1 details, 2 report, 3 join requests.
                popupMenu.menu.add(
                    0,
                    0,
                    0,
                    viewHolder.itemView.context.resources.getString(R.string.share)
                )
                popupMenu.menu.add(
                    0,
                    1,
                    1,
                    viewHolder.itemView.context.getString(R.string.rt_details)
                )
                val id = user.id
                val owner = data.owner
                // Report is offered only to a user who is not new and is not the owner. When the
                // card has no owner, owner?.id is null, so a user with an id still gets the item.
                if (id != owner?.id && !user.isNewUser) {
                    popupMenu.menu.add(
                        0,
                        2,
                        2,
                        viewHolder.itemView.context.getString(R.string.report)
                    )
                }
                // The join request entry needs three things: a private roundtable, at least one
                // pending visitor request, and the viewing user as owner. For example, openToAll
                // "private", reqVisitorCount 2 and matching ids give four items, while
                // reqVisitorCount 0 gives at most three.
                if (data.openToAll == "private" && data.reqVisitorCount > 0) {
                    val owner2 = data.owner
                    if (owner2?.id == user.id) {
                        popupMenu.menu.add(
                            0,
                            3,
                            3,
                            viewHolder.itemView.context.getString(R.string.joinreq)
                        )
                    }
                }
                // The last argument tells PopupMenuItemListener which card type opened the menu: 0
                // here, 1 for video cards and 2 for list cards.
                popupMenu.setOnMenuItemClickListener(
                    PopupMenuItemListener(
                        viewHolder.bindingAdapter,
                        data,
                        viewHolder,
                        0
                    )
                )
                popupMenu.show()
            }
            1 -> {
                val activity = receiver as DashboardActivity
                // Gallery pick from the dashboard bottom sheet.
                val bottomSheetDialog = argument as BottomSheetDialog
                val resultIntent = Intent(
                    "android.intent.action.PICK",
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                // resolveActivity returns null when no app handles ACTION_PICK; then nothing
                // starts, but the sheet is still dismissed. The result returns to the activity
                // under request code 853, which its result handling must match.
                if (resultIntent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivityForResult(resultIntent, 853)
                }
                bottomSheetDialog.dismiss()
            }
            2 -> {
                val adapter = receiver as MenuAdapter
                val item = argument as MenuItem
                // Forwards only the item's action value, not the MenuItem itself, to the adapter's
                // callback.
                adapter.onItemClick.invoke(item.action)
            }
            3 -> {
                val activity = receiver as ReportActionActivity
                val name = argument as String
                // Shows a confirmation dialog with the block-user title and the name as message;
                // the confirming action is BlockUserAction built from the same activity and name.
                Analytics.showDialog(
                    activity,
                    activity.getString(R.string.report_block_user),
                    name,
                    activity.getString(R.string.block),
                    activity.getString(R.string.cancel_),
                    BlockUserAction(activity, name)
                )
            }
            4 -> {
                // Same menu as case 0 without the join request entry; items 0 to 2 keep the share,
                // details, report order.
                val viewHolder = receiver as VideoAdapter.VideoViewHolder
                val item = argument as RoundTableData
                val thisPopupButton = viewHolder.binding.moreIcon as AppCompatImageView
                val wrapper = ContextThemeWrapper(
                    viewHolder.itemView.context,
                    R.style.popupMenuStyle2
                )
                val popupMenu = PopupMenu(wrapper, thisPopupButton, 8388613)
                popupMenu.menu.add(
                    0,
                    0,
                    0,
                    viewHolder.itemView.context.resources.getString(R.string.share)
                )
                popupMenu.menu.add(
                    0,
                    1,
                    1,
                    viewHolder.itemView.context.resources.getString(R.string.rt_details)
                )
                val user = PrefsHelper.getObject(
                    UserAccount::class.java,
                    "KEY_USER_MODEL"
                ) as UserAccount
                // The report condition matches case 0 with the checks in the other order; a new
                // user never sees it.
                if (!user.isNewUser && user.id != item.owner?.id) {
                    popupMenu.menu.add(
                        0,
                        2,
                        2,
                        viewHolder.itemView.context.resources.getString(R.string.report)
                    )
                }
                popupMenu.setOnMenuItemClickListener(
                    PopupMenuItemListener(
                        viewHolder.bindingAdapter,
                        item,
                        viewHolder,
                        1
                    )
                )
                popupMenu.show()
            }
            5 -> {
                val viewHolder = receiver as RtListAdapter.RtItemViewHolder
                val item = argument as RoundTableData
                val popupAction = viewHolder.binding.ivRTCardOptions
                val wrapper = ContextThemeWrapper(
                    viewHolder.itemView.context,
                    R.style.popupMenuStyle2
                )
                // List cards anchor the menu on ivRTCardOptions instead of moreIcon.
                val popupMenu = PopupMenu(wrapper, popupAction, 8388613)
                val user = PrefsHelper.getObject(
                    UserAccount::class.java,
                    "KEY_USER_MODEL"
                ) as UserAccount
                popupMenu.menu.add(
                    0,
                    0,
                    0,
                    viewHolder.itemView.context.resources.getString(R.string.share)
                )
                popupMenu.menu.add(
                    0,
                    1,
                    1,
                    viewHolder.itemView.context.resources.getString(R.string.rt_details)
                )
                if (!user.isNewUser && user.id != item.owner?.id) {
                    popupMenu.menu.add(
                        0,
                        2,
                        2,
                        viewHolder.itemView.context.getString(R.string.report)
                    )
                }
                // Source code 2 marks list cards for PopupMenuItemListener.
                popupMenu.setOnMenuItemClickListener(
                    PopupMenuItemListener(
                        viewHolder.bindingAdapter,
                        item,
                        viewHolder,
                        2
                    )
                )
                popupMenu.show()
            }
            6 -> {
                // Collects the category and tag choices, stores them in both the passed JSON and
                // the shared roundtable JSON, then opens the attachment screen.
                val activity = receiver as CatTagsRTActivity
                val nextJson = argument as JSONObject?
                val tagJson = Gson().toJson(activity.chips_list)
                // The chips are serialized with Gson and parsed back as a JSONArray so each chip's
                // "mName" field can be read; optString returns a default instead of throwing when
                // a chip lacks it. For example, chips named news and sports give tagNames
                // ["news","sports"].
                val tagparseobj = JSONArray(tagJson)
                val tagNames = JSONArray()
                for (i in 0 until tagparseobj.length()) {
                    val tagObject = tagparseobj.getJSONObject(i)
                    tagNames.put(tagObject.optString("mName"))
                }
                // Only nextJson's puts sit in the try block. When nextJson is null, the safe calls
                // skip both and nothing is added to it.
                try {
                    nextJson?.put("category", activity.categories)
                    nextJson?.put("tags", tagNames)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // AppState.roundtableJson gets the same category and tags whether or not nextJson
                // exists, so later screens reading the shared object see them.
                AppState.roundtableJson.put("category", activity.categories)
                AppState.roundtableJson.put("tags", tagNames)
                val intent = Intent(activity, PicDocAttachRtActivity::class.java)
                intent.putExtra("jobjsend", nextJson.toString())
                // The edit extras are attached only when editApiCall is non-empty. With an empty
                // string, the target screen receives just jobjsend.
                if (activity.editApiCall.length > 0) {
                    intent.putExtra("jsoneditobj", activity.tagsJson)
                    intent.putExtra("editApicall", activity.editApiCall)
                }
                activity.startActivity(intent)
            }
            7 -> {
                // Prepares the category dropdown.
                val activity = receiver as DetailsRTActivity
                val autoCompleteCategory = argument as AutoCompleteTextView
                // Below 10 categories the dropdown wraps its content. From 10 up it is capped at
                // the _260sdp dimension, so 12 categories, for example, scroll inside a fixed
                // height.
                if (activity.categoryList.size < 10) {
                    autoCompleteCategory.dropDownHeight = -2 // LinearLayout.LayoutParams.WRAP_CONTENT
                } else {
                    autoCompleteCategory.dropDownHeight =
                        autoCompleteCategory.context.resources.getDimensionPixelSize(R.dimen._260sdp)
                }
                // ArrayAdapter keeps a reference to categoryList, which must therefore be filled
                // before this click. The adapter is built on the application context.
                val categoryAdapter = ArrayAdapter(
                    activity.applicationContext,
                    R.layout.spinner_rt_cat,
                    activity.categoryList
                )
                autoCompleteCategory.setAdapter(categoryAdapter)
                // The vertical offset is in pixels.
                autoCompleteCategory.dropDownVerticalOffset = 5
            }
            8 -> {
                // Toggles the moderator flag from a popup.
                val activity = receiver as DetailsRTActivity
                val popup = argument as PopupWindow
                // Each click flips isModerator, and m_type follows it: 1 when the flag becomes
                // true, 0 when it becomes false.
                activity.isModerator = !activity.isModerator
                if (activity.isModerator) {
                    AppState.roundtableJson.put("m_type", 1)
                } else {
                    AppState.roundtableJson.put("m_type", 0)
                }
                val speakerAdapter = activity.speakerAdapter
                // Only position 0 of the speaker adapter is redrawn, with isCoOwner set to the new
                // flag. Without an adapter, the flag and the JSON still change.
                if (speakerAdapter != null) {
                    speakerAdapter.isCoOwner = activity.isModerator
                    speakerAdapter.notifyItemChanged(0)
                }
                // The popup closes on every path.
                popup.dismiss()
            }
            9 -> {
                // Deletes the roundtable.
                val activity = receiver as ListRTDetailsActivity
                val bottomSheet = argument as BottomSheetDialog
                // The progress indicator is shown before the request; nothing in this branch hides
                // it again.
                activity.findViewById<View>(R.id.prgb_mediartconfirm).visibility =
                    View.VISIBLE
                // Builds the endpoint from the app instance and the SSL socket factory. When
                // createService yields null, no request is sent.
                val endpoint = AnalyticsTracker.createService(
                    AppHelper.instance,
                    BitmapSslUtils.getSslSocketFactory(),
                    RoundTableEndPoint::class.java
                )
                // The stored access token is sent with a "Bearer " prefix, and the roundtable id
                // is sent as a string.
                val call =
                    endpoint?.deleteRT(
                        "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                        activity.roundTableId.toString()
                    )
                call?.enqueue(
                    DeleteRTCallback(
                        activity
                    )
                )
                // The sheet is dismissed right after enqueueing, so it closes while the delete is
                // still pending.
                bottomSheet.dismiss()
            }
            10 -> {
                // Saves moderator and panelist details.
                val activity = receiver as ModerPanelRTActivity
                val basicdetjson = argument as JSONObject
                // isUserSelected is set before validation, so it is true even when the username
                // check fails.
                activity.isUserSelected = true
                val atEditText = activity.findViewById<TextView>(R.id.txt_moderator_username)
                val username = atEditText.text.toString()
                // An empty moderator username stops the whole branch, and only the validation
                // toast is shown.
                if (username.isNotEmpty()) {
                    // The transfer-rights checkbox sets m_type: 1 when checked, 0 otherwise.
                    if (activity.findViewById<CheckBox>(R.id.transferRightsCheckBox).isChecked) {
                        AppState.roundtableJson.put("m_type", 1)
                    } else {
                        AppState.roundtableJson.put("m_type", 0)
                    }
                    // speakersJson is replaced on each click, so repeated clicks rebuild it from
                    // panelists instead of appending to it.
                    activity.speakersJson = JSONArray()
                    if (activity.panelists.size > 0) {
                        // Each panelist becomes one object. username and name must be non-null,
                        // since !! throws otherwise, and index keeps the list position, so the
                        // third panelist gets index 2.
                        for (j in 0 until activity.panelists.size) {
                            val jsonObject1 = JSONObject()
                            jsonObject1.put(
                                "speaker_name",
                                activity.panelists[j].username!!.trim())
                            jsonObject1.put(
                                "name",
                                activity.panelists[j].name!!.trim())
                            jsonObject1.put("bio", activity.panelists[j].bio)
                            jsonObject1.put("index", j)
                            jsonObject1.put(
                                "user_type",
                                activity.panelists[j].user_type
                            )
                            activity.speakersJson.put(jsonObject1)
                        }
                    }
                    // jsonObject is the request body for invitepanelist; the same values are also
                    // written into AppState.roundtableJson below.
                    val jsonObject = JSONObject()
                    jsonObject.put("roundtable_id", activity.roundtableId)
                    jsonObject.put(
                        "bio",
                        activity.findViewById<EditText>(R.id.moderator_intro).text.toString()
                            .trim())
                    jsonObject.put("host", activity.hostUsername.trim())
                    jsonObject.put("hostName", activity.hostName.trim())
                    jsonObject.put("hostID", activity.hostId.trim())
                    jsonObject.put("speakers", activity.speakersJson)
                    // speakers holds the array itself, and speakers_edit holds the same array as a
                    // string.
                    jsonObject.put("speakers_edit", activity.speakersJson.toString())
                    // external_speaker is filled only for RECORDING_BASED roundtables with a
                    // non-blank tag field: tag "Guest" and intro "Writer" give "Guest\nWriter".
                    // Every other case stores an empty value.
                    if (activity.roundtableType == "RECORDING_BASED" && activity.findViewById<EditText>(
                            R.id.tag
                        ).text.toString().trim().isNotEmpty()
                    ) {
                        jsonObject.put(
                            "external_speaker",
                            activity.findViewById<EditText>(R.id.tag).text.toString()
                                .trim() + "\n" + activity.findViewById<EditTextCustom>(
                                R.id.panellistintro
                            ).text.toString()
                                .trim())
                    } else {
                        jsonObject.put("external_speaker", "")
                    }
                    // The shared JSON receives the same fields as jsonObject, so screens reading
                    // AppState see the moderator data whichever path follows.
                    AppState.roundtableJson.put("roundtable_id", activity.roundtableId)
                    AppState.roundtableJson.put(
                        "bio", activity.findViewById<EditText>(R.id.moderator_intro).text
                            .toString().trim())
                    AppState.roundtableJson.put(
                        "host",
                        activity.hostUsername.trim())
                    AppState.roundtableJson.put("hostName", activity.hostName.trim())
                    AppState.roundtableJson.put("hostID", activity.hostId.trim())
                    AppState.roundtableJson.put("speakers", activity.speakersJson)
                    AppState.roundtableJson.put("speakers_edit", activity.speakersJson.toString())
                    if (activity.roundtableType == "RECORDING_BASED" && activity.findViewById<EditText>(
                            R.id.tag
                        ).text.toString().trim().isNotEmpty()
                    ) {
                        AppState.roundtableJson.put(
                            "external_speaker",
                            activity.findViewById<EditText>(R.id.tag).text.toString()
                                .trim() + "\n" + activity.findViewById<EditTextCustom>(
                                R.id.panellistintro
                            ).text.toString()
                                .trim())
                    } else {
                        AppState.roundtableJson.put("external_speaker", "")
                    }
                    // The progress indicator is shown here; the recording path hides it again
                    // before navigating.
                    activity.findViewById<View>(R.id.prgb_mediamodpan).visibility =
                        View.VISIBLE
                    // Merges the basic details with the moderator/panelist details
                    val redirectConfirmIntent = JSONObject()
                    // Both key iterators are taken before the copy loops run.
                    val jsonIterator: Iterator<String> =
                        jsonObject.keys()
                    val jsonIterator2: Iterator<String> =
                        basicdetjson.keys()
                    // basicdetjson keys are copied first and jsonObject keys second, so on a
                    // shared key the second value wins. For example, a "bio" from basicdetjson is
                    // replaced by the moderator intro.
                    while (jsonIterator2.hasNext()) {
                        val key = jsonIterator2.next()
                        redirectConfirmIntent.put(
                            key,
                            basicdetjson[key]
                        )
                    }
                    while (jsonIterator.hasNext()) {
                        val key = jsonIterator.next()
                        redirectConfirmIntent.put(
                            key,
                            jsonObject[key]
                        )
                    }
                    // Recording-based roundtables skip the network call and move on directly with
                    // the merged JSON.
                    if (activity.roundtableType == "RECORDING_BASED") {
                        activity.findViewById<View>(R.id.prgb_mediamodpan).visibility =
                            View.GONE
                        val intent: Intent
                        // A non-null redirectConfirm sends the user to DetailsRTActivity;
                        // otherwise the attachment screen opens.
                        intent =
                            if (activity.redirectConfirm != null) {
                                Intent(
                                    activity.applicationContext,
                                    DetailsRTActivity::class.java
                                )
                            } else {
                                Intent(
                                    activity.applicationContext,
                                    PicDocAttachRtActivity::class.java
                                )
                            }
                        intent.putExtra(
                            "jobjsend",
                            redirectConfirmIntent.toString()
                        )
                        // jsonEdit and editApiCall must be non-null here, since !! throws. Each
                        // extra is added only when its string is non-empty, and jsoneditobj
                        // carries the whole shared JSON rather than jsonEdit.
                        if (activity.jsonEdit!!.length > 0) intent.putExtra(
                            "jsoneditobj",
                            AppState.roundtableJson.toString()
                        )
                        if (activity.editApiCall!!.length > 0) intent.putExtra(
                            "editApicall",
                            activity.editApiCall
                        )
                        activity.startActivity(intent)
                    } else {
                        // Other roundtable types post jsonObject, not the merged object, to
                        // invitepanelist. ModeratorSaveCallback receives the merged object, and no
                        // request is sent when createService yields null.
                        val endpoint = AnalyticsTracker.createService(
                            AppHelper.instance,
                            BitmapSslUtils.getSslSocketFactory(),
                            RoundTableEndPoint::class.java
                        )
                        val call =
                            endpoint?.invitepanelist(
                                "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                                jsonObject.toString()
                            )
                        call?.enqueue(
                            ModeratorSaveCallback(
                                activity,
                                redirectConfirmIntent
                            )
                        )
                    }
                } else {
                    // Shown only when the moderator username is empty.
                    ToastUtils.show(activity, activity.getString(R.string.moderator_validation))
                }
            }
            11 -> {
                // Gallery pick for roundtable attachments with request code 700. As in case 1, the
                // sheet is dismissed whether or not a picker exists.
                val activity = receiver as PicDocAttachRtActivity
                val bottomSheetDialog = argument as BottomSheetDialog
                val resultIntent = Intent(
                    "android.intent.action.PICK",
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                if (resultIntent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivityForResult(resultIntent, 700)
                }
                bottomSheetDialog.dismiss()
            }
            12 -> {
                // Generic OK handler for an AlertDialog.
                val raDialog = receiver as AlertDialog
                @Suppress("UNCHECKED_CAST")
                val okayClick = argument as () -> Unit
                // The dialog is dismissed before the callback runs, so the callback finds it
                // already closed.
                raDialog.dismiss()
                okayClick.invoke()
            }
            13 -> {
                // Opens scrolls for the post's id, with true as the second argument.
                val holder = receiver as SnippetVideoHolder
                val post = argument as Post
                holder.openScrolls(post.id, true)
            }
            14 -> {
                val holder = receiver as SnippetVideoHolder
                // The argument must be an ExoPlayer, though it is used here only through the
                // Player interface.
                val player: Player = argument as ExoPlayer
                // The volume icon is refreshed before the playback state changes.
                holder.updateVolumeIcon()
                // The play and pause buttons are swapped before playback is asked to start.
                holder.exoPause.visibility = View.VISIBLE
                holder.exoPlay.visibility = View.GONE
                // playWhenReady starts playback once the player is ready rather than immediately.
                player.playWhenReady = true
            }
            15 -> {
                val holder = receiver as HomeFeedsAdapter.CustomViewHolder
                val dialog = argument as BottomSheetDialog
                // Reports action code 221 for the holder's absolute adapter position with no
                // payload, then closes the sheet.
                holder.adapter.listener.onItemAction(
                    holder.absoluteAdapterPosition,
                    221,
                    null
                )
                dialog.dismiss()
            }
            16 -> {
                // Notification row menu with a single share entry.
                val holder = receiver as InteractionAdapter.InteractionViewHolder
                val item = argument as InteractionNotificationDataItem
                val context = holder.itemView.context
                val wrapper = ContextThemeWrapper(
                    context, R.style.popupMenuStyle
                )
                // The anchor is looked up by R.id.ivMore on each click. PopupMenuClickListener
                // receives the item, the value 2 and the context.
                val popupMenu = PopupMenu(
                    wrapper,
                    holder.itemView.findViewById<AppCompatImageView>(R.id.ivMore),
                    8388613
                )
                popupMenu.menu.add(0, 0, 0, context.resources.getString(R.string.share))
                popupMenu.setOnMenuItemClickListener(
                    PopupMenuClickListener(
                        item,
                        2,
                        context
                    )
                )
                popupMenu.show()
            }
            17 -> {
                // Opens the owner's profile on tab 1; a missing owner passes a null username.
                val fragment = receiver as RoundTableNotificationsFragment
                val rtData = argument as Roundtable4
                val owner = rtData.owner
                fragment.startActivity(
                    ProfileActivity.ProfileIntents.createIntentWithTab(
                        fragment.requireContext(),
                        owner?.username,
                        1
                    )
                )
            }
            18 -> {
                // Opens the in-app camera.
                val activity = receiver as ProfileEditActivity
                val bottomSheetDialog = argument as BottomSheetDialog
                val tempCameraIntent = Intent(
                    activity.applicationContext, CameraMainActivity::class.java
                )
                // REQ_TYPE "Camera" is sent to CameraMainActivity, and the result comes back under
                // the activity's picker_request_code.
                tempCameraIntent.putExtra("REQ_TYPE", "Camera")
                activity.startActivityForResult(tempCameraIntent, activity.picker_request_code)
                // Media folders are created after the camera is launched but within the same
                // click, before any result can arrive.
                FileUtils.createMediaFolders()
                bottomSheetDialog.dismiss()
            }
            19 -> {
                // Confirms account deactivation from a dialog.
                val dialog = receiver as Dialog
                val activity = argument as VerifyOtpForDeactivateActivity
                // The dialog closes before the request is sent. With no userEndPoint, nothing is
                // sent.
                dialog.dismiss()
                val userEndPoint = activity.userEndPoint
                // Sends the user's access token with a "Bearer " prefix, the user id, the platform
                // "android", the device model and the OS release.
                val call =
                    userEndPoint?.accountDeactivate(
                        "Bearer " + activity.userModel?.access,
                        activity.userModel?.id, "android",
                        Build.MODEL, Build.VERSION.RELEASE
                    )
                call?.enqueue(
                    VerifyOtpDeactivateCallback(
                        activity
                    )
                )
            }
            20 -> {
                // Binds the holder's player, with true as the third argument.
                val context = receiver as Context
                val holder = argument as SnippetAdapter.SnippetViewHolder
                ViewBindings.bindPlayer(context, holder.player, true)
            }
            21 -> {
                val adapter = receiver as AudioProfileAdapter
                val holder =
                    argument as AudioProfileAdapter.AudioProfileViewHolder
                // layoutPosition is read at click time, so the callback gets the row's current
                // position.
                adapter.onProfileSelected.invoke(holder.layoutPosition)
            }
            22 -> {
                val adapter = receiver as PlaylistAdapter
                val holder = argument as PlaylistAdapter.PlaylistViewHolder
                // Playlist rows report their layout position, with true as the second value.
                adapter.onItemSelected.invoke(
                    holder.layoutPosition,
                    true
                )
            }
            23 -> {
                val fragment = receiver as RecordingsFragment
                val playlistData = argument as PlaylistItem
                // With no listener set, the click does nothing; otherwise the link is played with
                // a null second argument.
                fragment.listener?.playMedia(playlistData.link, null)
            }
            24 -> {
                val fragment = receiver as RoomFragment
                val event = argument as RoomEvent2
                // Toggles the microphone.
                val roomViewModel = fragment.roomViewModel
                // The requested state is the inverse of the event's current one. An event that is
                // not MicStateChanged fails this cast.
                val enabled = !(event as RoomEvent2.MicStateChanged).micEnabled
                // The coroutine runs in the view model's scope, so its lifetime follows the view
                // model rather than the click.
                AppHelper.getViewModelScope(roomViewModel).launch {
                    SetMicrophoneEnabledCoroutine(
                        roomViewModel,
                        enabled
                    ).invokeSuspend()
                }
            }
            25 -> {
                // Wraps the image path in LoadState.OnSuccess and hands it to the picker's
                // callback.
                val picker = receiver as MediaPicker
                val imagePath = argument as String
                val state = LoadState.OnSuccess(imagePath)
                picker.callback.invoke(state)
            }
            else -> {
                // Any case number without its own branch ends here, and the argument is opened as
                // a URI with ACTION_VIEW.
                val holder = receiver as a_2
                val link = argument as String
                val viewIntent = Intent(
                    "android.intent.action.VIEW",
                    Uri.parse(link)
                )
                // The intent starts only if AppUtils finds it resolvable, using the context of
                // holder.d.
                AppUtils.startActivityIfResolvable(
                    holder.d.context, viewIntent
                )
            }
        }
    }

}
