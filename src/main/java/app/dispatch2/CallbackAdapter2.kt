/*
 * Routes many unrelated callback interfaces through one object that holds a target and an integer
 * tag; each override casts the target to the type it needs and runs that behaviour. Only
 * onActivityResult, onAutoLinkTextClick and invoke branch on the tag, and every other override
 * ignores it. A caller must therefore pair the target's type with the interface and tag it will be
 * used under, or the first cast throws ClassCastException. The activity-result paths handle a
 * round-table result, a comment-count update in the scrolls list, a Google sign-in handoff, a
 * profile image pick and crop, and a permission grant. The remaining paths open screens from
 * tapped links, run popup menu actions, copy task outcomes, attach auth headers, filter
 * round-table items by category, and update frame timing.
 */
package app.dispatch2

import com.jalrivan.app.utils.ToastUtils
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Display
import android.view.MenuItem
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.luseen.autolinklibrary.AutoLinkOnClickListener
import com.luseen.autolinklibrary.AutoLinkMode
import org.greenrobot.eventbus.EventBus
import captions.CaptionGroup
import com.beldetro.pro.uikit.ui_components.groups.group_details.BeldeTroGroupDetailActivity
import com.beldetro.pro.uikit.ui_components.messages.message_list.BeldeTroMessageList
import com.beldetro.pro.uikit.ui_resources.utils.keyboard_utils.KeyboardVisibilityListener
import com.beldetro.pro.uikit.ui_settings.FeatureRestriction
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.gson.JsonObject
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserProfile as UserInfo
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.api.post.PostRequest
import com.jalrivan.app.buzz.BuzzActivity
import com.jalrivan.app.expandNetwork.SearchExpandNetworkActivity
import com.jalrivan.app.gallary.MediaItemAdapter
import com.jalrivan.app.home.webview.WebViewActivity
import com.jalrivan.app.playAudioVideo.ShowImage
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.report.ReportPostActivity
import com.jalrivan.app.roundtable.ListRTDetailsActivity
import com.jalrivan.app.roundtable.view.activity.ConfirmationSheetListenerRef
import com.jalrivan.app.roundtable.view.activity.ExtendRtListenerRef
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.jalrivan.app.roundtable.view.dialog.ConfirmationSheet
import com.jalrivan.app.roundtable.view.dialog.ExtendTimeSheet
import com.jalrivan.app.roundtable.view.fragment.MutedAudienceFragment
import com.jalrivan.app.roundtable.view.fragment.DescriptionFragment
import com.jalrivan.app.roundtable.view.fragment.RtResultFragment
import com.jalrivan.app.scrolls.activities.ScrollsActivity
import com.jalrivan.app.scrolls.bottomsheet.CommentBottomSheet
import com.jalrivan.app.settings.broadcast.BroadcastAddDestinationActivity
import com.jalrivan.app.utils.MediaUtils
import com.jalrivan.app.utils.Toasts
import com.jalrivan.app.views.dynamicViews.PostTextViewHolder
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNew
import com.jalrivan.app.views.profile.ProfileEditFragment
import com.jalrivan.meet.view.activity.ScheduleActivity
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.theartofdev.edmodo.cropper.CropImageOptions
import db.SyncGuard
import com.jalrivan.app.utils.FileUtils
import firestore.TokenCallCredentials
import functions.ValueConsumer
import functions.ValueMapper
import app.util5.AppUtils
import log.Logger
import logs.LogUtil
import app.roundtable.ParticipantEvent
import playback.Flags
import playback.ListenerGroup
import playback.MediaLog
import app.report.model.PostType
import app.report.model.ReportContentModel
import rpc.Credentials
import rpc.Headers
import app.social.ExitType
import rtlist.PastRtItem
import scheduling.GuardedWork
import storage.Transaction
import streams.StreamSource
import androidx.core.os.bundleOf
import tasks.PendingTask
import com.google.android.gms.tasks.OnSuccessListener
import tasks.TaskContinuation
import tasks.TaskSource
import transport.EventUploader
import video.FrameTimingHelper
import java.io.File
import java.util.Date
import java.util.Objects
import java.util.regex.Pattern
import org.json.JSONException
import app.dispatch2.names.commentCount
import app.dispatch2.names.cropImageLauncher
import app.dispatch2.names.getItemAt
import app.dispatch2.names.hasCommented
import app.dispatch2.names.itemPositionExtra

/**
 * Shared callback object; [tag] selects which behaviour runs for the captured [target].
 */
class CallbackAdapter2(
    val target: Any,
    val tag: Int,
) : MentionPresenter.Listener,
    handlers.Listener,
    FeatureRestriction.OnSuccessListener,
    KeyboardVisibilityListener,
    SyncGuard.Listener<Any?>,
    ListenerGroup.FinishedEvent<Any?>,
    ListenerGroup.Event<Any?>,
    StreamSource.Listener,
    com.google.android.exoplayer2.source.rtsp.b_2.a_2,
    FrameTimingHelper.DisplayHelper.Listener,
    TaskContinuation<Any?, Any?>,
    OnSuccessListener<Any?>,
    AutoLinkOnClickListener,
    ValueMapper,
    androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener,
    ActivityResultCallback<Any?>,
    ValueConsumer {

    /**
     * Receives a photo file saved for the comment sheet and adds it to the sheet's reply media.
     * The PostRequest built here is only filled in locally and is not handed to anything.
     */
    override fun onFileSaved(value: Any?) {
        val bottomSheet = target as CommentBottomSheet
        val file = value as File
        Logger.debug("destination: %s", file.absolutePath)
        val apost = PostRequest()
        apost.type = "POST"
        apost.mediaType = "IMAGE"
        val currentUser = bottomSheet.currentUser
        // The double-bang throws NullPointerException if the sheet has no current user yet, so
        // this must run only after the sheet has loaded one.
        apost.userId = currentUser!!.id
        // The photo joins the reply's attachments (kind 3, an image), as the sheet's own camera adds one
        val photo = PostAttachment(file.absolutePath, 3)
        // The same PostAttachment instance goes into both lists, so the full list and the
        // selection refer to one object.
        bottomSheet.attachments.add(photo)
        bottomSheet.selectedAttachments.add(photo)
        // A fresh adapter over the updated attachments list replaces the old one on the
        // RecyclerView, so the new photo appears without a separate notify call.
        bottomSheet.mediaAdapter = MediaItemAdapter(bottomSheet.adapterTag, bottomSheet.attachments, bottomSheet.requireContext(), bottomSheet.requireActivity(), true, bottomSheet)
        bottomSheet.binding.viewersInteractionRv.adapter = bottomSheet.mediaAdapter
    }

    /**
     * Ignores the incoming value apart from checking that it is a Transaction, asks the uploader
     * to refresh, and always returns null.
     */
    override fun apply(value: Any?): Any? {
        val uploader = target as EventUploader
        val transaction = value as Transaction
        uploader.refresh()
        return null
    }

    override fun onActivityResult(result: Any?) {
        // Tags 22, 23, 25 and 27 each expect a specific target type, and any other tag is treated
        // as a permission result for a ScheduleActivity.
        when (tag) {
            22 -> {
                // The round-table result fragment handles the whole result itself through its
                // static helper.
                RtResultFragment.handlePostResult(target as RtResultFragment, result as ActivityResult)
                return
            }

            23 -> {
                val activity = target as ScrollsActivity
                val activityResult = result as ActivityResult
                // Only result code 200 counts as "a comment was added"; every other code leaves
                // the list unchanged.
                if (activityResult.resultCode == 200) {
                    val data = activityResult.data
                    val position: Int? =
                        if (data != null) data.getIntExtra(activity.itemPositionExtra, 0) else null
                    var commentCount: Long? = null
                    if (position != null) {
                        val currentItem = activity.adapter.getItemAt(position)
                        if (currentItem != null) {
                            commentCount = currentItem.commentCount
                        }
                    }
                    // The count read at the position is written back one higher, so an item
                    // showing 4 comments becomes 5. Both reads use the same index whenever
                    // position is non-null.
                    val updatedItem = activity.adapter.getItemAt(if (position != null) position else 0)
                    if (updatedItem != null) {
                        updatedItem.commentCount = commentCount!! + 1L
                    }
                    val commentedItem = activity.adapter.getItemAt(position!!)
                    if (commentedItem != null) {
                        // Marks the item as commented by the current user so its row can show that
                        // state after the rebind.
                        commentedItem.hasCommented = 1L
                    }
                    // Only the one changed row is rebound, which keeps the rest of the list and
                    // its scroll position intact.
                    activity.adapter.notifyItemChanged(position)
                }
                return
            }

            25 -> {
                val activity = target as BroadcastAddDestinationActivity
                val activityResult = result as ActivityResult
                // Cancelled sign-ins fall through without a message.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val task = GoogleSignIn.getSignedInAccountFromIntent(activityResult.data)
                    try {
                        // getResult throws ApiException when sign-in failed, which jumps straight
                        // to the error toast and skips the server call.
                        val authCode = task.getResult(ApiException::class.java).serverAuthCode
                        val body = JsonObject()
                        try {
                            body.addProperty("code", authCode)
                            body.addProperty("platform", "Google")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        // The progress dialog is shown before the request so it covers the token
                        // exchange. Closing it is left to whoever observes the view model's
                        // response.
                        AppUtils.showProgressDialog(activity, false)
                        // The server receives the one-time server auth code together with the
                        // platform name "Google", not an ID token.
                        activity.settingsViewModel.sendTokenToServerForAuth(body)
                    } catch (e: ApiException) {
                        ToastUtils.showMessage(activity, activity.getString(R.string.difficulty_acccount_api))
                    }
                }
                return
            }

            27 -> {
                val fragment = target as ProfileEditFragment
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val resultIntent = activityResult.data
                    // Continues only when the result is OK and the returned intent carries a
                    // content Uri.
                    if ((if (resultIntent != null) resultIntent.data else null) != null) {
                        val data = resultIntent!!.data
                        if (data != null) {
                            val imagePath = File(FileUtils.getFilePath(fragment.activity, data)).path
                            // The picked path is stored as the uploaded image before the size
                            // check, so it stays set even when the size check rejects the image.
                            fragment.uploadedImageId = imagePath
                            // Files larger than 15 MB are rejected with a toast and never reach
                            // the cropper.
                            if (MediaUtils.getFileSizeMb(imagePath) > 15.0) {
                                Toasts.show(
                                    fragment.activity,
                                    fragment.getString(R.string.image_size_can_t_be_greater_than_2mb),
                                    true
                                )
                            } else {
                                val activity = fragment.activity
                                val realPath: String?
                                if (activity != null) {
                                    // Resolves the Uri to a filesystem path. The double-bang below
                                    // throws if the fragment was detached when this ran.
                                    realPath = BuzzActivity.Companion.getRealPathFromUri(
                                        activity,
                                        data
                                    )
                                } else {
                                    realPath = null
                                }
                                Date()
                                val hostActivity = fragment.activity
                                var cropIntent: Intent? = null
                                if (hostActivity != null) {
                                    val uri = Uri.fromFile(File(realPath!!))
                                    val options = CropImageOptions()
                                    // Fixes the crop frame at a 3:1 ratio, so a 1200-pixel-wide
                                    // crop is 400 pixels tall. The output is compressed at quality
                                    // 80.
                                    options.aspectRatioX = 3
                                    options.aspectRatioY = 1
                                    options.fixAspectRatio = true
                                    options.outputCompressQuality = 80
                                    // Checks the option values before they are handed to the
                                    // cropper.
                                    options.validate()
                                    val intent = Intent()
                                    cropIntent = intent
                                    intent.setClass(hostActivity, CropImageActivity::class.java)
                                    val bundle = Bundle()
                                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri)
                                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
                                    // Source and options travel inside a nested bundle under the
                                    // key "bundle", which is where CropImageActivity looks for
                                    // them.
                                    intent.putExtra("bundle", bundle)
                                }
                                // When the host activity was null, cropIntent is still null at
                                // this point and null is passed to the launcher.
                                fragment.cropImageLauncher.launch(cropIntent)
                            }
                        }
                    }
                }
                return
            }

            else -> {
                val activity = target as ScheduleActivity
                // The result is a permission-name to granted-flag map, as returned by a
                // multiple-permissions request.
                val permissions = result as Map<*, *>
                var allGranted = true
                // Every denied permission gets its own toast, so two denials show two messages.
                for (entry in permissions.entries) {
                    if (!(entry.value as Boolean)) {
                        AppUtils.showToast(activity, "Missing permission: " + entry.key)
                        allGranted = false
                    }
                }
                // The picker opens only if nothing was denied. An empty map leaves allGranted
                // true, so the picker opens then too.
                if (allGranted) {
                    activity.launchAttachmentPicker()
                }
                return
            }
        }
    }

    override fun updateRefreshRate(display: Display?) {
        val helper = target as FrameTimingHelper
        if (display != null) {
            // The vsync period comes from the display refresh rate. At 60 Hz it is 1e9 / 60 ≈
            // 16,666,666 ns.
            helper.vsyncDurationNs = (1.0E9 / display.refreshRate).toLong()
            // The offset is 80% of the period, using integer math: 80 × 16,666,666 / 100 =
            // 13,333,332 ns at 60 Hz.
            helper.vsyncOffsetNs = 80L * helper.vsyncDurationNs / 100L
        } else {
            MediaLog.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            helper.vsyncDurationNs = -9223372036854775807L
            helper.vsyncOffsetNs = -9223372036854775807L
        }
    }

    /**
     * Tag 18 serves an image viewer, tag 21 a description fragment, and any other tag a post text
     * view holder.
     */
    override fun onAutoLinkTextClick(mode: AutoLinkMode?, text: String?) {
        when (tag) {
            18 -> {
                val context = target as ShowImage
                // Matches on the mode's string form. A null mode throws here, and modes other than
                // Hashtag and Mention do nothing for this tag.
                val modeName = mode!!.toString()
                if (modeName != "Hashtag") {
                    if (modeName == "Mention") {
                        val user = UserInfo()
                        // Strips every "@" and the surrounding whitespace or control characters,
                        // so "@user1 " becomes "user1" before the profile opens.
                        user.username = text!!.replace("@", "").trim { it <= ' ' }
                        val username = user.username
                        context.startActivity(
                            ProfileActivity.ProfileIntents.createIntent(context.applicationContext, username)
                        )
                    }
                } else {
                    val intent = Intent(context, SearchExpandNetworkActivity::class.java)
                    intent.putExtra("IS_POST", true)
                    // The hashtag search gets the tag text with every "#" removed and trimmed, so
                    // "#news" is sent as "news".
                    intent.putExtra("HASH_TAG_VALUE", text!!.replace("#", "").trim { it <= ' ' })
                    intent.putExtra("name_k3", "Townhall")
                    context.startActivity(intent)
                }
                return
            }

            21 -> {
                target as DescriptionFragment
                if (mode != null && text != null) {
                    text.trim()
                }
                return
            }

            else -> {
                val postView = target as PostTextViewHolder
                // The holder's click callback is told first, before any navigation starts from the
                // tapped link.
                val callback = postView.onClickCallback
                if (callback != null) {
                    callback.onDone()
                }
                when (mode!!.toString()) {
                    "Hashtag" -> {
                        // Collects the text after each "#" up to whitespace. The result is set on
                        // a throwaway UserInfo that nothing else reads.
                        val matcher = Pattern.compile("[#]([^\\s]+)").matcher(text)
                        val builder = StringBuilder()
                        while (matcher.find()) {
                            builder.append(matcher.group(1))
                        }
                        UserInfo().username = builder.toString()
                        val intent = Intent(postView.context, SearchExpandNetworkActivity::class.java)
                        intent.putExtra("IS_POST", true)
                        intent.putExtra("HASH_TAG_VALUE", text!!.replace("#", "").trim { it <= ' ' })
                        intent.putExtra("name_k3", "Townhall")
                        postView.context.startActivity(intent)
                    }

                    "Mention" -> {
                        // The cleaned username is saved on the holder before the check, so
                        // checkUsernameAndOpen runs with pendingUsername already set.
                        postView.pendingUsername = text!!.replace("@", "").trim { it <= ' ' }
                        val user = UserInfo()
                        val pendingUsername = postView.pendingUsername
                        // A mention that is empty after cleaning, such as a lone "@", opens the
                        // post's details at position 0 instead of a profile.
                        if (pendingUsername != null && !pendingUsername.isEmpty()) {
                            user.username = text.replace("@", "").trim { it <= ' ' }
                            postView.checkUsernameAndOpen(text.replace("@", "").trim { it <= ' ' })
                        } else {
                            val context = postView.context
                            context.startActivity(
                                PostDetailsNew.createPostIntentWithPosition(context, postView.post, 0)
                            )
                        }
                    }

                    "Url" -> {
                        val url = text!!
                        // Links containing any of the in-app markers go to the holder's own link
                        // handling. The checks below then route the rest in order.
                        if (!url.contains("https://www.social.example/post/") && !url.contains("bol-social")
                            && !url.contains("k3") && !url.contains("soch-social") && !url.contains("snip-it")
                            && !url.contains("scrolls")
                        ) {
                            if (url.contains("https://www.social.example/roundtable?id=")) {
                                try {
                                    // The round-table id is everything after the last "=", so
                                    // "roundtable?id=abc12" yields "abc12". Any exception from
                                    // this parse or launch is only printed.
                                    val roundTableId = url.substring(url.lastIndexOf("=") + 1)
                                    val context = postView.context
                                    context.startActivity(
                                        ListRTDetailsActivity.createIntent(context, roundTableId)
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else if (url.contains("https://www.social.example/profile")) {
                                try {
                                    val username: String
                                    // For a profile link that contains "post", the username is the
                                    // segment before the last slash, so "/profile/user1/post"
                                    // yields "user1". Otherwise the last segment is used.
                                    if (url.contains("post")) {
                                        val profilePath = url.substring(0, url.lastIndexOf("/"))
                                        username = profilePath.substring(profilePath.lastIndexOf("/") + 1)
                                    } else {
                                        username = url.substring(url.lastIndexOf("/") + 1)
                                    }
                                    // An empty username, as from a link ending in "/", opens
                                    // nothing.
                                    if (!TextUtils.isEmpty(username)) {
                                        val context = postView.context
                                        context.startActivity(
                                            ProfileActivity.ProfileIntents.createIntent(context, username)
                                        )
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else if (!url.contains("youtube") && !url.contains("youtu.be")) {
                                // Both branches that leave for outside content post "Stop Media"
                                // through the default EventBus first.
                                AnalyticsTracker.track("Stop Media", EventBus.getDefault())
                                // Prefers the first preview entry's URL and publisher when the
                                // post has link preview data. Otherwise it uses the tapped text
                                // and an empty publisher.
                                val previewData = postView.post.urlData.firstOrNull()
                                val previewUrl = previewData?.url
                                val targetUrl = if (previewUrl != null) previewUrl else url
                                val context = postView.context
                                context.startActivity(
                                    WebViewActivity.createIntent(
                                        context,
                                        targetUrl,
                                        previewData?.publisher ?: ""
                                    )
                                )
                            } else {
                                AnalyticsTracker.track("Stop Media", EventBus.getDefault())
                                // Video-site links open the post's stored complete URL, not the
                                // tapped text, in an external viewer. Nothing opens when that URL
                                // is null.
                                if (postView.post.completeUrl != null) {
                                    postView.context.startActivity(
                                        Intent(Intent.ACTION_VIEW, Uri.parse(postView.post.completeUrl))
                                    )
                                }
                            }
                        } else {
                            postView.handleLinkClick(url)
                        }
                    }
                }
                return
            }
        }
    }

    override fun onPlayerEvent(listenerObject: Any?, flags: Flags?) {
        // The cast only checks the target's type; the target is not used further.
        target as com.google.android.exoplayer2.d0_2
        val listener = listenerObject as com.google.android.exoplayer2.c1_2.c_2
        listener.f1(com.google.android.exoplayer2.c1_2.b_2(flags))
    }

    override fun invoke(listenerObject: Any?) {
        when (tag) {
            // Tag 11 passes the same target field to two listener methods in turn. Any other tag
            // passes the target as a CaptionGroup.
            11 -> {
                val playbackInfo = target as com.google.android.exoplayer2.a1_2
                val listener = listenerObject as com.google.android.exoplayer2.c1_2.c_2
                listener.K(playbackInfo.g)
                listener.l0(playbackInfo.g)
                return
            }

            else -> {
                val captions = target as CaptionGroup
                (listenerObject as com.google.android.exoplayer2.c1_2.c_2).A(captions)
                return
            }
        }
    }

    /**
     * Copies a finished task's outcome onto the target source: the result on success, the
     * exception on failure. It always returns null.
     */
    override fun onTaskComplete(task: PendingTask<Any?>): Any? {
        val source = target as TaskSource<Any?>
        if (task.isSuccessful) {
            source.setResult(task.result)
        } else {
            val exception = task.exception
            // A failed task without an exception throws NullPointerException here, so the source
            // is left unset.
            Objects.requireNonNull(exception)
            source.setException(exception)
        }
        return null
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val activity = target as RoundTableActivity
        // Each handled menu id falls through to return true, which tells PopupMenu the click was
        // consumed. Unknown ids return false.
        when (item.itemId) {
            R.id.disclaimer -> {
                activity.hostFragment.showDisclaimer(true)
                activity.participantFragment.showDisclaimer(true)
            }

            R.id.end_rt -> {
                val exitType = ExitType.END
                val title = activity.getString(R.string.end_roundtable)
                val description = activity.getString(R.string.end_rt_desc)
                val listener = ConfirmationSheetListenerRef(activity)
                // Ending the round table goes through a confirmation sheet with exit type END. The
                // listener reference keeps the activity so the sheet's answer can reach it.
                val sheet = ConfirmationSheet(exitType, title, description, listener)
                sheet.show(activity.supportFragmentManager, sheet.tag)
            }

            R.id.extend_time -> {
                val listener = ExtendRtListenerRef(activity)
                val sheet = ExtendTimeSheet(listener)
                sheet.show(activity.supportFragmentManager, sheet.tag)
            }

            R.id.full_screen -> {
                val binding = activity.hostFragment.binding
                if (binding != null) {
                    val fullScreenButton = binding.fullScreen
                    if (fullScreenButton != null) {
                        // Full screen toggles by clicking the fragment's own button, so its
                        // existing click logic runs. It does nothing if the binding or the button
                        // is absent.
                        fullScreenButton.callOnClick()
                    }
                }
            }

            R.id.full_screen_exit -> {
                val binding = activity.participantFragment.binding
                if (binding != null) {
                    val exitFullScreenButton = binding.exitFullScreenButton
                    if (exitFullScreenButton != null) {
                        exitFullScreenButton.callOnClick()
                    }
                }
            }

            R.id.leave_rt -> activity.showLeaveDialog()
            R.id.muted_audience -> {
                val userData = activity.userData
                val roundTableData = activity.roundTableData
                val fragment = MutedAudienceFragment()
                // The muted-audience panel gets the current user and round-table data as arguments
                // under "user_data" and "round_table_data".
                fragment.arguments = bundleOf(
                    Pair("user_data", userData),
                    Pair("round_table_data", roundTableData)
                )
                activity.panelistFragment = fragment
                activity.setActivePanel(ParticipantEvent.MUTED_AUDIENCE)
                // Reads the field back after setActivePanel, so the fragment shown is whatever the
                // field holds at that moment. Nothing is shown if it became null.
                val panel = activity.panelistFragment
                if (panel != null) {
                    activity.showFragment(panel)
                }
            }

            R.id.report -> {
                val roundTable = activity.roundTableData
                val ownerUserId = roundTable?.libRtOwnerData?.userId
                if (ownerUserId != null) {
                    val checkedUserId = roundTable?.libRtOwnerData?.userId
                    var isReportable = false
                    // The owner id is reportable when its string form is non-empty. Since it is
                    // already known to be non-null, a value such as 0 still passes.
                    if (checkedUserId.toString().length > 0) {
                        isReportable = true
                    }
                    if (isReportable) {
                        val data = activity.roundTableData!!
                        val owner = data.libRtOwnerData
                        // The report names the round table's id and its owner's id, name and
                        // username, with type ROUNDTABLE, and is passed to the report screen under
                        // "EXTRA_POST_RT".
                        val report = ReportContentModel(
                            data.id,
                            owner!!.userId,
                            owner.name,
                            owner.username,
                            PostType.ROUNDTABLE
                        )
                        val intent = Intent(activity, ReportPostActivity::class.java)
                        intent.putExtra("EXTRA_POST_RT", report)
                        activity.startActivity(intent)
                    }
                }
            }

            R.id.share -> activity.onShareClicked()
            R.id.start_screen_share -> activity.hostFragment.updateScreenShare(false)
            R.id.stop_screen_share -> activity.hostFragment.updateScreenShare(true)
            else -> return false
        }
        return true
    }

    /**
     * Builds call headers from a fetched token and passes them to the metadata applier.
     */
    override fun onSuccess(value: Any?) {
        val applier = target as Credentials.MetadataApplier
        val token = value as String?
        LogUtil.log(1, "FirestoreCallCredentials", "Successfully fetched token.")
        val headers = Headers()
        if (token != null) {
            headers.put(TokenCallCredentials.AUTHORIZATION_KEY, "Bearer " + token)
        }
        // The applier is called even when the token is null, in which case it gets headers without
        // an authorization entry.
        applier.apply(headers)
    }

    /**
     * Reports whether a past round-table item fits the search field's text. It returns a Boolean
     * as Any?.
     */
    override fun matches(value: Any?): Any? {
        val searchField = target as EditText
        val item = value as PastRtItem
        val length = searchField.text.toString().length
        val matched: Boolean
        // The empty check uses the untrimmed text, while the match uses the trimmed query. A query
        // of only spaces therefore trims to "", which every category contains, so any item with at
        // least one category matches.
        if (length > 0) {
            val categories = item.category
            var match: String? = null
            if (categories != null) {
                for (category in categories) {
                    val lowerCategory = category.lowercase()
                    val query = searchField.text.toString().lowercase()
                    // Compares case-insensitively through lowercasing, so the query "Music "
                    // matches the category "music". The first matching category ends the loop.
                    if (lowerCategory.contains(query.trim(), false)) {
                        match = category
                        break
                    }
                }
            }
            matched = match != null
        } else {
            // An empty search field matches every item, including items with no categories.
            matched = true
        }
        return matched
    }

    /**
     * Runs the target's guarded work and returns whatever it produces.
     */
    override fun execute(): Any? {
        return (target as GuardedWork).runGuarded()
    }

    override fun onKeyboardVisibilityChanged(visible: Boolean) {
        // Hands the visibility change to the message list's static handler together with the list
        // instance.
        BeldeTroMessageList.handleKeyboardVisibility(target as BeldeTroMessageList, visible)
    }

    /**
     * Passes the target and the allowed flag, which may be null, to the activity's static H2
     * method.
     */
    override fun onSuccess(allowed: Boolean?) {
        BeldeTroGroupDetailActivity.H2(target as BeldeTroGroupDetailActivity, allowed)
    }
}
