/*
 * Dispatches a view click to one of many screen-specific handlers, chosen by the integer actionId
 * given at construction. In every branch, target is cast to the type that branch expects, so each
 * id must be paired with a matching target or the cast throws ClassCastException. Most branches
 * just forward to a back, close or toggle method. A few hold their own logic: a username update, a
 * mute toggle, a feedback upload, a round-table join and a month step-back. The network branches
 * read the access token from PrefsHelper, build a request and enqueue it, leaving the response to
 * callback objects that are given the activity or view model.
 */
package com.beldetro.pro.uikit.ui_components.chats

import app.util.SpecialEffectsUtils
import android.content.Intent
import android.view.View
import android.widget.RadioButton

import androidx.appcompat.widget.AppCompatButton

import com.beldetro.pro.uikit.ui_components.groups.group_details.WebViewActivity
import com.beldetro.pro.uikit.ui_components.messages.extensions.Reactions.BeldeTroReactionInfoActivity
import com.beldetro.pro.uikit.ui_components.messages.message_information.BeldeTroMessageInfoScreenActivity
import com.beldetro.pro.uikit.ui_components.messages.message_list.BeldeTroMessageList
import com.beldetro.pro.uikit.ui_components.users.user_details.BeldeTroUserDetailScreenActivity
import com.beldetro.pro.uikit.ui_components.users.user_list.BeldeTroUserList
import com.google.android.exoplayer2.ExoPlayer
import com.google.gson.JsonObject
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.WelcomeActivity
import com.jalrivan.app.allhomevideos.fragment.AllIxdeDexFragment
import com.jalrivan.app.allhomevideos.fragment.CategoryFragment
import com.jalrivan.app.buzz.K4videoTrimCustom
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.dashboard.ui.AddButtonSheet
import com.jalrivan.app.expandNetwork.SearchExpandNetworkActivity
import com.jalrivan.app.feedback.FeedbackActivity
import com.jalrivan.app.feedback.FeedbackEndPoint
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.profile.reactivationAccount.ReactivationAccountActivity
import com.jalrivan.app.roundtable.AwesomeRTActivity
import com.jalrivan.app.roundtable.AwesomeRTJoinCallback
import com.jalrivan.app.roundtable.CatTagsRTActivity
import com.jalrivan.app.roundtable.ModerPanelRTActivity
import com.jalrivan.app.roundtable.NatureRTActivity
import com.jalrivan.app.roundtable.RoundTableEndPoint
import com.jalrivan.app.roundtable.RtTypeActivity
import com.jalrivan.app.roundtable.SelectScheduleRTActivity
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.jalrivan.app.realtime.view.adapter.PublisherAdapter
import com.jalrivan.app.roundtable.view.dialog.NotifyMeDialog
import com.jalrivan.app.roundtable.view.dialog.SharePostDialog
import com.jalrivan.app.settings.accountsettings.AccountSettingsApis
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.views.profile.RetrofitClientFactory

import app.core.UsernameUpdateCallback
import com.jalrivan.app.utils.AlertUtils
import app.feedback.FeedbackCallback
import app.util3.AppHelper
import links.openWebPage
import menu.ItemMenu
import app.util5.AppUtils
import app.rt.request.RtActionRequest
import com.jalrivan.app.buzz.BuzzSpanSizeLookup

import java.io.File
import java.util.Calendar

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Click listener that runs one of several handlers on [target], chosen by [actionId].
 */
class ViewClickDispatcher(
    val target: Any,
    val actionId: Int,
) : View.OnClickListener {
    /**
     * Each click runs exactly one branch. Ids with no branch of their own, including 7, fall into
     * the final else branch.
     */
    override fun onClick(view: View) {
        when (actionId) {
            0 -> (target as CometConversationActions).handleClick(view)
            1  -> WebViewActivity.onBackButtonClick(target as WebViewActivity, view)
            2  -> (target as BeldeTroReactionInfoActivity).onToolbarNavigationClick(view)
            3  -> (target as BeldeTroMessageInfoScreenActivity).onToolbarNavigationClick(view)
            4  -> (target as BeldeTroMessageList).handleClick(view)
            5  -> (target as BeldeTroUserDetailScreenActivity).onToolbarNavigationClick(view)
            6  -> (target as BeldeTroUserList).handleClick(view)
            8  -> (target as ItemMenu).onItemClick(view)
            9  -> {
                val welcomeactivity = target as WelcomeActivity
                // The flag is cleared as soon as the button is pressed, before the username is
                // read or any request is built.
                PrefsHelper.putBoolean("KEY_IS_USERNAME_NEEDS_TO_UPDATE", false)
                val s: String = welcomeactivity.binding.usernameInput.getText().toString()
                var startFound = false
                var start = 0;
                // For an empty field, end starts at -1, the loop never runs, and subSequence(0, 0)
                // yields an empty string.
                var end = s.length - 1
                // Strip leading and trailing characters up to and including the space
                while (start <= end) {
                    // While no kept character has been found, the front is scanned. After that,
                    // scanning moves to the back.
                    val index: Int = if (!startFound) start else end
                    val trimmable: Boolean = s.get(index).code <= 32
                    if (!startFound) {
                        // Once the first kept character is found, start is frozen. The loop then
                        // stops at the first kept character seen from the end, or when start
                        // passes end.
                        if (!trimmable) startFound = true else start++
                    } else {
                        if (!trimmable) break else end--
                    }
                }
                // The loop trims characters with code 32 or below from both ends. For example, "
                // bob\n" gives start 2 and end 4, so newUsername is "bob". An empty or all-blank field
                // gives an empty newUsername.
                val newUsername: String = s.subSequence(start, end + 1).toString()
                AppUtils.showProgressDialog(welcomeactivity, true)
                val h = JsonObject()
                // If userModel is null, the !! throws inside the try. The exception is only
                // printed, and the request is still sent with the properties that were added
                // before the failure.
                try {
                    h.addProperty("new_username", newUsername)
                    h.addProperty("old_user_name", welcomeactivity.userModel!!.username)
                    h.addProperty("store_old_username", false)
                    h.addProperty("restore_flag", false)
                    h.add("device_info", AppHelper.createDeviceInfo("UPDATE_USERNAME", false))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // A new Retrofit client is built on every click. The same apis instance is passed
                // into the callback below.
                val apis: AccountSettingsApis = RetrofitClientFactory.createClient(
                    BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager()
                ).create(AccountSettingsApis::class.java)
                // The header is "Bearer " plus the stored access token. Success or failure is
                // handled asynchronously by UsernameUpdateCallback, which receives the activity
                // and the trimmed name.
                apis.updateUsername(
                    "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), h
                )
                    .enqueue(UsernameUpdateCallback(welcomeactivity, newUsername, apis))
            }
            10 -> {
                val a = target as com.jalrivan.app.allhomevideos.adapter.RoundTableAdapter.RoundTableViewHolder
                // Only a volume of exactly 0f counts as muted. A muted player is raised to 1f and
                // shows the volume-on icon. Any other level, for example 0.5f, is set to 0f and
                // shows the volume-off icon.
                val b = a.player.volume == 0f
                if (b) {
                    a.itemBinding.thumbnail.setImageResource(R.drawable.ic_volume_on)
                    a.player.volume = 1f
                } else {
                    a.itemBinding.thumbnail.setImageResource(R.drawable.ic_volume_off)
                    a.player.volume = 0f
                }
            }
            11 -> {
                val a = target as AllIxdeDexFragment
                // The retry call only happens when a listener is set. The radio reset below runs
                // either way.
                a.parentListener?.onRetry()

                // All checks are cleared first, and then the rbALl option is checked, so the group
                // always ends with that one option selected.
                a.fragmentAllIxdeDexBinding.includedLayout.radioGroup.clearCheck()
                a.fragmentAllIxdeDexBinding.includedLayout.rbALl.isChecked = true
            }
            12 -> {
                val c = target as CategoryFragment
                // When the fragment has no activity, the safe calls turn this into a no-op.
                c.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            13 -> {
                val k = target as K4videoTrimCustom
                // Playback is stopped before the listener hears about the cancel.
                k.videoView.stopPlayback()
                k.trimListener?.onTrimCancelled()
            }
            14 -> {
                val d = target as DashboardActivity
                // A missing user model or a new user gets the pre-login dialog tagged "Profile".
                // Only an existing user opens ProfileActivity with their username as the
                // "username" extra.
                if (d.userModel == null || d.userModel!!.newUser) {
                    val preLoginDialog = PreLoginDialog(d, "Profile", false)
                    preLoginDialog.show()
                } else {
                    val username = d.userModel!!.username
                    val profile = Intent(d, ProfileActivity::class.java)
                    profile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    profile.putExtra("username", username)
                    d.startActivity(profile)
                }
            }
            15 -> {
                val a = target as AddButtonSheet
                // dismissAllowingStateLoss lets the sheet close even after the host's state has
                // been saved, which plain dismiss would reject.
                a.dismissAllowingStateLoss()
            }
            16 -> {
                val s = target as SearchExpandNetworkActivity
                s.onBackPressed()
            }
            17 -> {
                val feedbackActivity = target as FeedbackActivity
                val btSave = feedbackActivity.findViewById<AppCompatButton>(R.id.btSave)
                // The same button has two roles. When its label equals the go_to_home string, a
                // click only goes back. Any other label submits feedback.
                if (btSave.getText() == feedbackActivity.getString(R.string.go_to_home)) {
                    feedbackActivity.onBackPressed()
                } else {
                    // The text is trimmed, so whitespace-only feedback is treated as empty and
                    // rejected.
                    val feedbackText = feedbackActivity.binding.etFeedback.text.toString().trim()

                    if (feedbackText.isEmpty()) {
                        AlertUtils.showMessage(
                            feedbackActivity,
                            feedbackActivity.getString(R.string.feedback_can_t_be_empty)
                        )
                    } else {
                        // Split attachments into images and video paths
                        val imagePaths = mutableListOf<String>()
                        var videoPath = ""
                        // Type 1 is collected as an image and type 2 as the video, and other
                        // types are ignored. With several video attachments, only the last one's
                        // path is kept.
                        feedbackActivity.attachments.map { i ->
                            when (i.type) {
                                1 -> imagePaths.add(i.content)
                                2 -> { videoPath = i.content }
                                else -> {}
                            }
                        }

                        // A submission needs at least one image or one video. Text alone is
                        // refused with a message.
                        if (imagePaths.isEmpty() && videoPath.isEmpty()) {
                            AlertUtils.showMessage(
                                feedbackActivity,
                                feedbackActivity.getString(R.string.kindly_share_the_screenshot_or_screen_recording_along_with_feedback)
                            )
                        } else {
                            AppUtils.showProgressDialog(feedbackActivity, false)
                            val feedbackViewModel = feedbackActivity.feedbackViewModel

                            // Prepare feedback text
                            val feedbackTextPart = feedbackText.toRequestBody("application/json".toMediaTypeOrNull())

                            // Image files
                            val imageParts = imagePaths.map { imagePath ->
                                val imageFile = File(imagePath)
                                // Each image path becomes one part named "images" that carries its
                                // file name. For example, two screenshots produce two parts that
                                // share that field name.
                                val imageRequestFile = imageFile.asRequestBody("image/*".toMediaTypeOrNull())
                                MultipartBody.Part.createFormData("images", imageFile.name, imageRequestFile)
                            }

                            // Video file (optional)
                            val videoPart = if (!videoPath.isNullOrEmpty()) {
                                val videoFile = File(videoPath)
                                val videoRequestFile = videoFile.asRequestBody("video/*".toMediaTypeOrNull())
                                MultipartBody.Part.createFormData("video", videoFile.name, videoRequestFile)
                            } else {
                                null
                            }

                            (feedbackViewModel.feedbackRepository.delegate as FeedbackEndPoint).uploadFeedback(
                                "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",
                                feedbackTextPart,
                                imageParts,
                                listOfNotNull(videoPart) // Only include video part if available
                            ).enqueue(FeedbackCallback(feedbackViewModel))
                        }
                    }
                }
            }
            18 -> {
                val r = target as ReactivationAccountActivity
                r.onBackPressed()
            }
            19 -> {
                val a = target as AwesomeRTActivity
                val roundtables = a.rd
                // The click does nothing unless round-table data is loaded and marked as selected
                // now.
                if (roundtables != null && roundtables.isSelectedNow) {
                    // The id must be set at this point, or the !! throws.
                    val roundtableId = a.roundtableID!!
                    val database = JalrivanApplication.getInstance().database
                    // The local database is checked for an anonymous-join record for this round
                    // table.
                    val meet = database.anonymousJoinRtDao().findByRtId(roundtableId)
                    // When there is no record, or the record still has time left, a join request
                    // is sent. When time is used up, only a new user sees a dialog, and an
                    // existing user gets no response.
                    if (meet == null || meet.timeLeft > 0) {
                        a.setLoadingIndicator(true)
                        val retrofit = RoundTableEndPoint::class.java
                        val preferenceManager = AppHelper.defaultInstance
                        val factory = BitmapSslUtils.getSslSocketFactory()
                        // A service for RoundTableEndPoint is created on each click, from the
                        // app's default helper and the SSL socket factory.
                        val api = SpecialEffectsUtils.createServiceWith(preferenceManager, factory, retrofit)
                        // Both requests carry the round-table id, "JOIN" and device info. New
                        // users go through callRtAnonymousAction, with device info built using
                        // true. Everyone else uses callRtAction. Either call is handled by
                        // AwesomeRTJoinCallback along with the record found above, which may be
                        // null.
                        val normalCall = api.callRtAction(
                            "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                            RtActionRequest(
                                roundtableId,
                                "JOIN",
                                AppHelper.createDeviceInfo("", false)
                            )
                        )
                        (if (a.us!!.newUser) api.callRtAnonymousAction(
                            "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                            RtActionRequest(
                                roundtableId,
                                "JOIN",
                                AppHelper.createDeviceInfo("", true)
                            )
                        ) else normalCall)
                            .enqueue(AwesomeRTJoinCallback(a, roundtableId, roundtables, meet))
                    } else if (a.us!!.newUser) {
                        // This branch is reached only by a new user whose anonymous-join record
                        // has no time left.
                        val preLoginDialog = PreLoginDialog(
                            a, "isAnonymoususerJoined", false
                        )
                        preLoginDialog.show()
                    }
                }
            }
            20 -> {
                val c = target as CatTagsRTActivity
                // Going through the dispatcher lets any registered back callbacks run before the
                // default back handling.
                c.onBackPressedDispatcher.onBackPressed()
            }
            21 -> {
                val c = target as ExoPlayer
                // Setting playWhenReady to false pauses the player without releasing it, so the
                // position and media stay loaded.
                c.playWhenReady = false
            }
            22 -> (target as ModerPanelRTActivity).onBackPressedWithResult()
            23 -> {
                val n = target as NatureRTActivity
                // The radio button and the visibility field are set together so the UI and the
                // stored choice agree.
                n.findViewById<RadioButton>(R.id.rbPublic).isChecked = true
                n.visibility = "public"
            }
            24 -> {
                val r = target as RtTypeActivity
                // This checks the video option and records "video_streaming" as the chosen type in
                // one step.
                r.findViewById<RadioButton>(R.id.rbvideo).isChecked = true
                r.selectedType = "video_streaming"
            }
            25 -> {
                val s = target as SelectScheduleRTActivity
                val displayedCalendar = s.displayedMonth
                val minCalendar = s.today
                // Step back one month, but never before the earliest month
                if (displayedCalendar.after(minCalendar)) {
                    displayedCalendar.add(Calendar.MONTH, -1)
                    if (displayedCalendar == minCalendar) {
                        s.showMonth(null)
                    } else {
                        s.showMonth(displayedCalendar)
                    }
                }
            }
            26 -> {
                val r = target as RoundTableActivity
                r.onBackPressedDispatcher.onBackPressed()
            }
            27 -> {
                val e = target as PublisherAdapter
                // Selection is reported as changed, with true as the argument.
                e.onSelectionChanged(true)
            }
            28 -> {
                val n = target as NotifyMeDialog
                // The notify callback is invoked with false.
                n.onNotifyChanged.invoke(false)
            }else -> {
                // The final branch treats target as a SharePostDialog. It builds a page address
                // from a fixed prefix plus the post's id and opens it through the context's
                // openWebPage extension.
                val i = target as SharePostDialog
                val url = "https://www.app.example/post/" + i.post.id
                i.context.openWebPage(url)
            }
        }
    }
}
