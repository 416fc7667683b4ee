/*
 * Sends clicks from many screens through one View.OnClickListener. The constructor stores a
 * target, an integer action id and a payload, and onClick casts target and payload to the types
 * that id expects before calling into the matching adapter, view holder, fragment or activity. Ids
 * 0 to 21 each have their own branch, and every other id falls to the else branch. The caller must
 * pair each id with matching target and payload types, because a mismatch throws
 * ClassCastException only when the view is tapped. Nothing is kept between clicks apart from the
 * three constructor values.
 */
package com.beldetro.pro.uikit.ui_components.messages.thread_message_list

import android.app.AlertDialog
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.core.AppState
import chatusers.UserItemClickListener
import com.beldetro.pro.models.BaseMessage
import com.beldetro.pro.uikit.ui_components.shared.comet_chat_shared_media.adapter.BeldeTroSharedMediaAdapter
import com.beldetro.pro.uikit.ui_components.users.user_list.BeldeTroUserList
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject
import com.jalrivan.app.R
import com.jalrivan.app.api.home.WebviewActivityNew
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.PostRecord
import com.jalrivan.app.api.UrlData
import com.jalrivan.app.chipview.Chip2
import com.jalrivan.app.chipview.ChipView
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.home.webview.WebViewActivity
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.roundtable.DescriptionRTActivity
import com.jalrivan.app.roundtable.DetailsRTActivity
import com.jalrivan.app.roundtable.SelectScheduleRTActivity
import com.jalrivan.app.roundtable.BroadcastMessageAdapter
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.roundtable.view.fragment.ParticipantFragment
import com.jalrivan.app.roundtable.view.fragment.RoomFragment
import com.jalrivan.app.settings.accountsettings.AccountSettingsApis
import com.jalrivan.app.settings.languageSettings.LanguageSettingsActivity
import com.jalrivan.app.showcase.ShowcaseAdapter
import com.jalrivan.app.showcase.ShowcaseItem
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.homenew.HomeFeedsAdapter
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNew
import com.jalrivan.app.views.profile.RetrofitClientFactory
import com.jalrivan.app.views.profile.ProfileFragment
import com.jalrivan.app.views.dynamicViews.SnippetVideoHolder
import com.jalrivan.app.views.dynamicViews.PostImageHolder
import com.jalrivan.app.views.homenew.adapter.BreakingNewsAdapter
import com.jalrivan.app.views.notification.views.RoundTableNotificationsFragment
import com.jalrivan.meet.view.adapter.NotificationAdapter
import app.model7.MutualFollowers
import kotlin.jvm.internal.Ref
import language.LanguageUpdateCallback
import log.Logger
import mappers.PostMapper
import app.feedback.MediaAdapter
import app.category.RoundTableData
import app.model5.NotificationData
import org.json.JSONException
import org.json.JSONObject
import domain.model.RoundTableOwner
import posts.PostListAdapter
import app.room.event.RoomEvent2
import app.roundtable.ui.RoundTableAdapter
import app.scrolls.feed.ScrollsAdapter
import app.yapp.YappFragment

// Shared click listener; actionId selects which handler runs for the given target and payload.
class DispatchingClickListener(val target: Any?, val actionId: Int, val payload: Any?) : View.OnClickListener {
    /**
     * Each tap reads actionId again and does all of its work on the thread that delivers the
     * click. Nothing is returned, so each branch's effect is a call, an intent or a dialog.
     */
    override fun onClick(v:View){
        when(this.actionId){
            // Ids 0 to 2 pass the clicked view, with the stored target and payload unchanged, to
            // companion handlers on the adapter or chip view.
            0 -> ThreadAdapter.onThreadMessageClick(this.target as ThreadAdapter, this.payload as BaseMessage, v)
            1 -> BeldeTroSharedMediaAdapter.onMediaItemClick(this.target as BeldeTroSharedMediaAdapter, this.payload as BaseMessage, v)
            2 -> ChipView.onChipClick(this.target as ChipView, this.payload as Chip2, v)
            3 -> {
                val adapter = this.target as MediaAdapter
                val holder = this.payload as MediaAdapter.VideoHolder
                // The position is read when the tap happens, not when the listener is built, so it
                // follows later inserts and moves. RecyclerView reports -1 when the holder is not
                // bound to a position.
                val adapterPosition = holder.adapterPosition
                adapter.onAddIconClickListener.onAttachmentAction(adapterPosition, true)
            }
            4 -> {
                val holder = this.target as RoundTableAdapter.RoundTableViewHolder
                val item = this.payload as RoundTableData
                val position = holder.absoluteAdapterPosition

                val openToAll = item.openToAll
                val rtStatus = item.rtStatus

                val context = holder.context
                val adapter = holder.adapter
                // For rtStatus 1, a table that is not private, or a private one the user was
                // invited to, triggers CALLJOINAPI. For an uninvited private table, guests get the
                // RequestAccessClick dialog and signed-in users get CALLREQUESTACCESSAPI. The
                // "private" check ignores case, so "Private" with wasInvited false requests
                // access.
                if (rtStatus == 1){
                    if (!openToAll.equals("private", ignoreCase = true)){
                        adapter.onItemAction(item, "CALLJOINAPI", position)
                    }else{
                        if (item.wasInvited){ // private and invited
                            adapter.onItemAction(item, "CALLJOINAPI", position)
                        }else{
                            if (adapter.userState.isGuestUser){
                                val prelog = PreLoginDialog(context!!,"RequestAccessClick",false)
                                prelog.show()
                            }else{
                                adapter.onItemAction(item, "CALLREQUESTACCESSAPI", position)
                            }
                        }
                    }
                }else if(item.rtStatus == 0){
                    // For rtStatus 0, guests get the SetReminderClick dialog before privacy is
                    // checked. Signed-in users ask for access on an uninvited private table and
                    // get CALLREMINDERAPI in every other case.
                    if (adapter.userState.isGuestUser){
                        val prelog = PreLoginDialog(context!!,"SetReminderClick",false)
                        prelog.show()
                    }else{
                        if (openToAll.equals("private", ignoreCase = true) && !item.wasInvited){
                            if (adapter.userState.isGuestUser){
                                val prelog = PreLoginDialog(context!!,"RequestAccessClick",false)
                                prelog.show()
                            }else{
                                adapter.onItemAction(item,"CALLREQUESTACCESSAPI",position)
                            }
                        }else{
                            adapter.onItemAction(item, "CALLREMINDERAPI", position)
                        }
                    }
                }else if (item.rtStatus == 2){
                    // For rtStatus 2, an uninvited private table leads to the access request, as
                    // in the other states. Any other table acts only when openToAll is not exactly
                    // "secret" (this comparison is case-sensitive) or rType is "RECORDING_BASED".
                    // Any rtStatus other than 0, 1 or 2 does nothing.
                    if (openToAll.equals("private", ignoreCase = true) && !item.wasInvited){
                        if (adapter.userState.isGuestUser){
                            val prelog = PreLoginDialog(context!!,"RequestAccessClick",false)
                            prelog.show()
                        }else{
                            adapter.onItemAction(item,"CALLREQUESTACCESSAPI",position)
                        }
                    }else if (item.openToAll != "secret" || item.rType == "RECORDING_BASED"){
                        // The global picture-in-picture flag chooses PIPMODEON over PROFILE_RT, so
                        // the adapter decides how to handle a table while another is still shown
                        // in PIP.
                        if (AppState.isPipModeOn){
                            adapter.onItemAction(item,"PIPMODEON",position)
                        }else{
                            adapter.onItemAction(item,"PROFILE_RT",position)
                        }
                    }
                }
            }
            5 -> {var jsonSend = this.target as JSONObject
                var activity = this.payload as DescriptionRTActivity

                try {
                    // The trimmed description is written into the target object itself, so the
                    // caller's JSONObject also keeps the key. A JSONException is only printed, and
                    // the next screen still opens.
                    jsonSend.put("description", (activity.findCachedView(com.jalrivan.app.R.id.des) as EditText).text.toString().trim())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                val intent = Intent(activity, SelectScheduleRTActivity::class.java)
                intent.putExtra("jobjsend", jsonSend.toString())
                // The edit string is attached as jsoneditobj only when it is non-empty. An empty
                // one leaves the extra absent.
                if (activity.editJson.length > 0) {
                    intent.putExtra("jsoneditobj", activity.editJson)
                }
                activity.startActivity(intent)}
            6 -> {
                val activity = this.target as DetailsRTActivity
                val bottomSheetDialog = this.payload as BottomSheetDialog
                val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                // The picker lists external images. When no app can handle ACTION_PICK, nothing
                // starts. The sheet is dismissed either way, and any result comes back to the
                // activity under docPickRequest.
                val intent = Intent("android.intent.action.PICK", uri)
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivityForResult(intent, activity.docPickRequest)
                }
                bottomSheetDialog.dismiss()
            }
            7 -> {
                val holder = this.target as BroadcastMessageAdapter.BroadcastMessageViewHolder
                val adapter = this.payload as BroadcastMessageAdapter
                // The first row is not a message, so positions are shifted by one
                if (holder.absoluteAdapterPosition != 0) {
                    // An absolute position of 3 maps to posts[2]. Row 0 produces no call at all.
                    val position: Int = holder.absoluteAdapterPosition - 1
                    adapter.onItemClick.invoke(adapter.posts[position])
                }
            }
            8 -> {
                val holder = this.target as PostListAdapter.PostViewHolder
                val post = this.payload as Post
                holder.openPost(holder.postView, post)
            }
            9 -> {
                val owner = this.target as RoundTableOwner?
                val fragment = this.payload as ParticipantFragment
                if (owner != null) {
                    val username = owner.username
                    if (username != null && username.length > 0) {
                        // The profile opens on tab 1, and only when an owner exists and its
                        // username is neither null nor empty.
                        fragment.startActivity(ProfileActivity.ProfileIntents.createIntentWithTab(fragment.requireContext(), owner.username, 1))
                    }
                }
            }
            10 -> {
                val fragment = this.target as RoomFragment
                val event = this.payload as RoomEvent2
                // The payload must be a ToggleEvent, and the camera is set to the opposite of its
                // enabled flag. An event carrying enabled = true turns the camera off.
                fragment.roomViewModel.setCameraEnabled(!(event as RoomEvent2.ToggleEvent).enabled)
            }
            11 -> {
                val adapter = this.target as ScrollsAdapter
                val holder = this.payload as ScrollsAdapter.ScrollViewHolder
                // The search key is whatever text the holder's location view shows at tap time,
                // which may be empty.
                val key = holder.locationView.text.toString()
                adapter.listener.onSearchPost(key)
            }
            12 -> {
                val key = this.target as String?
                val activity = this.payload as LanguageSettingsActivity
                // The request is sent only when key differs from activity.language. The body and
                // the callback both carry activity.language, not key.
                if (key != activity.language) {
                    val selectedLanguage = activity.language
                    val apis = RetrofitClientFactory.createClient(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager())
                        .create(AccountSettingsApis::class.java)
                    val body = JsonObject()
                    body.addProperty("display_language", selectedLanguage)
                    // The bearer token is read from prefs under ACCESS_TOKEN. enqueue runs the
                    // call asynchronously, so LanguageUpdateCallback handles the outcome after
                    // onClick returns.
                    apis.updateProfileLanguage("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), body)
                        .enqueue(LanguageUpdateCallback(activity, selectedLanguage))
                } else {
                    // When the language is unchanged, no request is sent. CLEAR_TOP returns to an
                    // existing dashboard in the back stack, and this activity finishes.
                    val intent = Intent(activity, DashboardActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
            13 -> {
                val holder = this.target as ShowcaseAdapter.ShowcaseViewHolder
                val adapter = this.payload as ShowcaseAdapter
                // The container is disabled before the listener runs, so further taps on it are
                // ignored until something enables it again.
                holder.binding.container.isEnabled = false
                val item: ShowcaseItem = adapter.items[holder.adapterPosition]
                val adapterPosition = holder.adapterPosition
                adapter.listener.onShowcaseItemClick(item, adapterPosition)
            }
            14 -> {
                val action = this.target as (() -> Unit)?
                val alertDialog = this.payload as AlertDialog
                // A null action is skipped, but the dialog is still dismissed, and only after the
                // action has run.
                action?.invoke()
                alertDialog.dismiss()
            }
            15 -> {
                val fragment = this.target as YappFragment
                val users = this.payload as TextView
                fragment.highlightTab(users)
                val activity = fragment.activity
                // The tab is highlighted even when the fragment is detached. The click listener is
                // set on the user list class before the new list replaces the child fragment
                // tagged "Users".
                if (activity != null) {
                    BeldeTroUserList.setItemClickListener(UserItemClickListener(activity))
                    fragment.replaceChildFragment(BeldeTroUserList(), "Users")
                }
            }
            16 -> {
                val holder = this.target as PostImageHolder
                val post = this.payload as Post
                val feedListener = holder.listener
                if (feedListener != null) {
                    // The feed listener hears onDone before any navigation starts.
                    feedListener.onDone()
                }
                // Only the first urlData entry is used, so the post must carry at least one.
                val url = (post.urlData[0] as UrlData).url
                // Links to posts open inside the app, everything else in the web view
                if (url.contains("https://node.example/post")) {
                    try {
                        Logger.log("check click" + url.substring(url.lastIndexOf("/") + 1))
                        val postId = url.substring(url.lastIndexOf("/") + 1)
                        val linkedPost = Post()
                        linkedPost.id = postId
                        val context = holder.context
                        context.startActivity(PostDetailsNew.newIntent(context, linkedPost, 0))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    val context = holder.context
                    // The URL is read from the first urlData entry again and passed to
                    // WebViewActivity as EXTRA_URL.
                    val linkUrl = (post.urlData[0] as UrlData).url
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("EXTRA_URL", linkUrl)
                    context.startActivity(intent)
                }
            }
            17 -> {
                val holder = this.target as SnippetVideoHolder
                val post = this.payload as Post
                holder.openScrolls(post.id, false)
            }
            18 -> {
                val holder = this.target as HomeFeedsAdapter.CustomViewHolder
                val bottomSheetDialog = this.payload as BottomSheetDialog
                // Action code 204 is reported with no extra data for the holder's current
                // position. The sheet is closed after that.
                holder.adapter.listener.onItemAction(holder.adapterPosition, 204, null)
                bottomSheetDialog.dismiss()
            }
            19 -> {
                val holder = this.target as BreakingNewsAdapter.BreakingNewsViewHolder
                val item = this.payload as PostRecord
                // The PostRecord is converted by PostMapper before the details screen opens, using
                // the item view's own context.
                holder.itemView.context
                    .startActivity(PostDetailsNew.newIntent(holder.itemView.context, PostMapper.toPost(item), 0))
            }
            20 -> {
                // Ref.ObjectRef is the Kotlin box for a captured mutable local, so the branch
                // reads whatever value was assigned last before the tap. When that value is null,
                // nothing opens.
                val docUrl = this.target as Ref.ObjectRef<*>
                val fragment = this.payload as RoundTableNotificationsFragment
                if (docUrl.element != null) {
                    val activity = fragment.requireActivity()
                    val intent = Intent(activity, WebviewActivityNew::class.java)
                    intent.putExtra("url", docUrl.element as String)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    fragment.startActivity(intent)
                }
            }
            21 -> {
                val fragment = this.target as ProfileFragment
                val follower = this.payload as MutualFollowers?
                val username = if (follower != null) follower.username1 else null
                fragment.startActivity(ProfileActivity.ProfileIntents.createIntent(fragment.requireActivity(), username))
            }
            else -> {
                // Every id above 21, and any negative id, lands here and reports R.id.decline with
                // the notification.
                val adapter = this.target as NotificationAdapter
                val notificationData = this.payload as NotificationData
                adapter.onItemAction.invoke(R.id.decline, notificationData)
            }
        }
    }
}
