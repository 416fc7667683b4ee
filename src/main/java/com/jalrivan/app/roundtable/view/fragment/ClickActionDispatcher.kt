/*
 * Routes each click to one of 29 handlers, picked by the integer given at construction, and casts
 * the stored target to the type that handler needs. One listener class can therefore serve
 * fragments, activities, view holders, bottom sheets and dialogs across the app. Each handler
 * reads and changes that target's public fields and views directly. Some handlers then start
 * activities, enqueue network calls, launch coroutines or build a video player. Several handlers
 * also attach further dispatchers (such as ScrollsClickDispatcher, ControlsClickDispatcher and
 * AlertClickDispatcher) with their own case numbers, so one click can wire up the next clicks.
 */
package com.jalrivan.app.roundtable.view.fragment

import alerts.AlertClickDispatcher
import app.util3.Analytics
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.material.button.MaterialButton
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.adapter.MultiActionClickListener
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.scrolls.K4videoTrimK3Custom
import com.jalrivan.app.scrolls.activities.ScrollVideoActivity
import com.jalrivan.app.scrolls.activities.ScrollsClickDispatcher
import com.jalrivan.app.scrolls.activities.SelectCategoryActivity
import com.jalrivan.app.scrolls.bottomsheet.CommentSettingsBottomSheet
import com.jalrivan.app.search.SearchActivity
import com.jalrivan.app.settings.ChangePasswordNew.NewChangePassword
import com.jalrivan.app.settings.SettingsMenuActivityNew
import com.jalrivan.app.settings.accountsettings.AccountSettingsActivity
import com.jalrivan.app.settings.languageSettings.LanguageSettingsActivity
import com.jalrivan.app.showcase.AddHighlightMediaActivity
import com.jalrivan.app.showcase.AddMediaActivity
import com.jalrivan.app.showcase.AddMediaRetryAction
import com.jalrivan.app.useronboarding.FriendsActivity
import com.jalrivan.app.useronboarding.FriendsConnectActivity
import com.jalrivan.app.useronboarding.WebviewActivity
import com.jalrivan.app.useronboarding.ui.LoginActivity
import com.jalrivan.app.useronboarding.ui.VerifyOTPOrPasswordActivity
import com.jalrivan.app.useronboarding.ui.VerifyOtpCallback
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.dynamicViews.ChipStyler
import com.jalrivan.app.views.dynamicViews.PostTextViewHolder
import com.jalrivan.app.views.dynamicViews.SnippetVideoHolder
import com.jalrivan.app.views.dynamicViews.VideoPlayerListener
import com.jalrivan.app.views.homenew.HomeNewFragment
import com.jalrivan.app.views.profile.deactivateAccount.verifyOTPForDeactivate.VerifyOtpForDeactivateActivity
import com.jalrivan.app.views.profile.deactivateAccount.verifyPasswordForDeactivate.VerifyPasswordCallback
import com.jalrivan.app.views.profile.deactivateAccount.verifyPasswordForDeactivate.VerifyPasswordForDeactivateActivity
import com.jalrivan.app.views.snippet.SnippetAdapter
import com.jalrivan.meet.view.activity.DateSelectListener
import com.jalrivan.meet.view.activity.MeetingActivity
import com.jalrivan.meet.view.activity.ScheduleActivity
import com.jalrivan.meet.view.activity.ServicesActivity
import app.util3.AppHelper
import controls.ControlsClickDispatcher
import crypto.CryptoUtils
import app.feed.ShareDialogFragment
import app.scrolls.feed.ScrollsAdapter
import app.following.FollowingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.locale.LocaleHelper
import log.Logger
import app.model7.InterestRequest
import app.hashtag.PostData
import app.core.AppState
import app.util5.AppUtils
import com.jalrivan.app.utils.ToastUtils
import widgets.UiHelper

/**
 * Click listener that runs one of several handlers, chosen by [caseId], on [target].
 */
class ClickActionDispatcher(val target: Any?, val caseId: Int) : View.OnClickListener {
    /**
     * Nothing is checked before the cast, so a target whose runtime type does not match the case
     * throws ClassCastException when the view is clicked. The clicked view itself is used only for
     * its context in case 6.
     */
    override fun onClick(view: View) {
        // Any caseId outside 0 through 28, including a negative one, falls through to the final
        // branch. That branch treats the target as a ServicesActivity and calls downloadFile(null,
        // null).
        when (caseId) {
            // The dialog opens only when the fragment's listener is non-null. Its userId and
            // username are force-unwrapped, so a null in either throws. The loading image is
            // hidden before the dialog is shown either way.
            0 -> { (target as ParticipantFragment).let { fragment -> run { fragment.binding?.loadingImage?.let { AppUtils.hide(it) }; fragment.listener?.let { data -> fragment.helper?.showDialog(data.userId!!, data.username!!) } } } }
            1 -> { (target as ShareDialogFragment).let { fragment -> run { fragment.dialog?.dismiss() } } }
            // Toggles playback. While playing, it shows the overlay, hides the controller, removes
            // pending handler messages with what 2 and pauses. Otherwise it hides the overlay,
            // applies a pending seek once (clearing the flag first), sends message 2 and starts
            // playback. In both branches the controller is then re-anchored to the video view,
            // shown and given a white background.
            2 -> { (target as K4videoTrimK3Custom).let { custom -> run { if (custom.videoView.isPlaying) { custom.overlay.visibility = View.VISIBLE; custom.mediaController.hide(); custom.handler.removeMessages(2); custom.videoView.pause(); custom.mediaController.hide() } else { custom.overlay.visibility = View.GONE; if (custom.seekPending) { custom.seekPending = false; custom.videoView.seekTo(custom.seekPosition) }; custom.handler.sendEmptyMessage(2); custom.videoView.start(); custom.mediaController.show(0) }; custom.mediaController.setAnchorView(custom.videoView); custom.videoView.setMediaController(custom.mediaController); custom.mediaController.show(); custom.mediaController.setBackgroundColor(ContextCompat.getColor(custom.context, R.color.white)) } } }
            // Resets the mention input to an empty field with its hint text, and hides the mention
            // hint and the suggestion list.
            3 -> { (target as ScrollVideoActivity).let { activity -> run { activity.binding.userInput.setText(""); activity.binding.userInput.setHint(activity.getString(R.string.tag_user)); activity.binding.mentionHint.setText(""); activity.binding.mentionHint.visibility = View.GONE; activity.binding.userInput.visibility = View.VISIBLE; activity.binding.suggestionsList.visibility = View.GONE } } }
            // An empty selectedCategory makes this click do nothing. Otherwise the name is stored
            // under "ScrollsCategoryName" before the activity goes back, so the preference is
            // written first.
            4 -> { (target as SelectCategoryActivity).let { activity -> run { if (activity.selectedCategory.length > 0) { PrefsHelper.putString("ScrollsCategoryName", activity.selectedCategory); activity.onBackPressed() } } } }
            // Clicks the player's own pause or play button rather than changing the player
            // directly. If controls are showing they are hidden at once; otherwise hiding is
            // posted to run 3000 ms later. A null player counts as not playing and takes the play
            // branch.
            5 -> { (target as ScrollsAdapter.ScrollViewHolder).let { holder -> run { if (holder.player?.isPlaying == true) { run { holder.itemView.findViewById<ImageButton>(R.id.exo_pause).performClick(); if (holder.controlsVisible) { holder.hidePlayerControls() } else { holder.controlHandler.postDelayed(Runnable { holder.hidePlayerControls() }, 3000) }; Unit } } else { run { holder.itemView.findViewById<ImageButton>(R.id.exo_play).performClick(); if (holder.controlsVisible) { holder.hidePlayerControls() } else { holder.controlHandler.postDelayed(Runnable { holder.hidePlayerControls() }, 3000) }; Unit } }; Unit } } }
            // Opens the profile of the first user in the post's user list with tab index 2. An
            // empty list throws.
            6 -> { (target as PostData).let { postData -> run { view.context.startActivity(ProfileActivity.ProfileIntents.createIntentWithTab(view.context, postData.user[0].username, 2)) } } }
            // The listener is told first and the sheet is dismissed after; a null listener still
            // dismisses.
            7 -> { (target as CommentSettingsBottomSheet).let { sheet -> run { sheet.listener?.onPrimaryAction(); sheet.dismiss() } } }
            8 -> { (target as NewChangePassword).let { activity -> run { activity.onBackPressed() } } }
            // Goes through the activity's own back-press callback instead of the dispatcher, so
            // that callback's logic runs directly.
            9 -> { (target as SettingsMenuActivityNew).let { activity -> run { activity.backPressCallback.handleOnBackPressed() } } }
            10 -> { (target as AccountSettingsActivity).let { activity -> run { activity.onBackPressedDispatcher.onBackPressed() } } }
            // Sets the language from the third entry of the supported-language list and checks
            // only the Tamil radio button, clearing the other three by hand.
            11 -> { (target as LanguageSettingsActivity).let { activity -> run { activity.language = LocaleHelper.getLanguageCode(LocaleHelper.getSupportedLanguages()[2], false); activity.findViewById<RadioButton>(R.id.radioButtonEnglish).isChecked = false; activity.findViewById<RadioButton>(R.id.radioButtonHindi).isChecked = false; activity.findViewById<RadioButton>(R.id.radioButtonTamil).isChecked = true; activity.findViewById<RadioButton>(R.id.radioButtonMarathi).isChecked = false } } }
            12 -> { (target as AddHighlightMediaActivity).let { activity -> run { activity.onBackPressed() } } }
            // The retry action carries the activity, so the permission check can call back into it
            // once permissions are granted.
            13 -> { (target as AddMediaActivity).let { activity -> run { activity.checkPermissionsThen(AddMediaRetryAction(activity)) } } }
            // Skip handling lives in the activity's static-style onSkipClicked, which receives the
            // activity.
            14 -> { FriendsActivity.onSkipClicked(target as FriendsActivity) }
            // With non-empty extraParameters, it records "FriendsScreen" as the last known
            // activity and opens FriendsActivity with those parameters and calledfrom "skip", then
            // logs an analytics event. With empty parameters it records "Dashboard" and opens the
            // dashboard instead. Neither branch finishes this activity.
            15 -> { (target as FriendsConnectActivity).let { activity -> run { if (activity.extraParameters.length > 0) { PrefsHelper.putString("LAST_KNOWN_ACTIVITY", "FriendsScreen"); val intent = Intent(activity, FriendsActivity::class.java); intent.putExtra("PARAMETERS", activity.extraParameters); intent.putExtra("calledfrom", "skip"); activity.startActivity(intent); Analytics.logEvent("Int_FollowFriends", "Interests") } else { PrefsHelper.putString("LAST_KNOWN_ACTIVITY", "Dashboard"); activity.startActivity(Intent(activity, DashboardActivity::class.java)) } } } }
            16 -> { (target as WebviewActivity).let { activity -> run { activity.onBackPressed() } } }
            // A visibility of 0 equals View.VISIBLE, so this toggles the language card open or
            // closed. Both branches reset the language button to the same default background.
            17 -> { (target as LoginActivity).let { activity -> run { if (activity.findViewById<CardView>(R.id.languages_card_view).visibility == 0) { run { activity.findViewById<MaterialButton>(R.id.language).setBackgroundResource(R.drawable.shape_acc_language_def_bg); activity.findViewById<CardView>(R.id.languages_card_view).visibility = View.GONE; Unit } } else { run { activity.findViewById<MaterialButton>(R.id.language).setBackgroundResource(R.drawable.shape_acc_language_def_bg); activity.findViewById<CardView>(R.id.languages_card_view).visibility = View.VISIBLE; Unit } } } } }
            // Only acts while timerFlag is set. For phone input that neither contains the literal
            // "+91" nor starts with countryCode, the country code is prepended; for example
            // countryCode "+44" and userData "7000" give "+447000". A progress dialog is shown
            // before the OTP request is enqueued. If userEndPoint is null, no call is made and
            // nothing here dismisses that dialog.
            18 -> { (target as VerifyOTPOrPasswordActivity).let { activity -> run { if (activity.timerFlag) { run { if (activity.isPhone && !activity.userData.contains("+91") && !activity.userData.startsWith(activity.countryCode)) { activity.userData = activity.countryCode + activity.userData }; val phone = activity.userData; AppUtils.showProgressDialog(activity, false); val call = activity.userEndPoint?.sendOTPLogin("M9L5hhv3iuN2NuCJScDNtGh5YbSa2AkS69bQ1v7olqyujnmy3qYqQU3r/CoxmYQOpJ//vvVqm5L9JkDpR3ESIE7aYb5viRPVjquXe637wfMfmc9/Gbh0uCGb6KlQhhYID8gjIGfPREjpTyDBGhhD9Srn97B0TjQbgGV0u2WWm82=", phone, "LOGIN", AppHelper.createDeviceInfo()); call?.enqueue(VerifyOtpCallback(activity)); Unit } } } } }
            // The listener is assumed to be a HomeNewFragment. If its profileViewModel is null,
            // the non-local return leaves onClick. Otherwise interests are updated on the IO
            // dispatcher with the view model's exception handler, so failures go to that handler.
            19 -> { (target as ChipStyler).let { chipStyler -> run { val request = InterestRequest(chipStyler.chips); val listener = chipStyler.listener; if (listener != null) { val viewModel = (listener as HomeNewFragment).profileViewModel ?: return; viewModel.viewModelScope.launch(Dispatchers.IO + viewModel.exceptionHandler) { viewModel.updateInterests(request) } }; Unit } } }
            20 -> { (target as SnippetVideoHolder).let { holder -> run {
                holder.placeholderView.visibility = View.GONE
                // A post with no media hides the video card instead of building a player.
                if (holder.post.media.size > 0) {
                    if (holder.post.media == null || holder.post.media.size != 0) {
                        // The media URL is built from the post's userId, its id and the first
                        // media filename.
                        val url = "https://media-cdn.example/uploads/" + holder.post.userId + "/post/" + holder.post.id + "/" + holder.post.media[0].filename
                        Logger.debug("@@@@@url >> %s", url)
                        try {
                            // Build the player only once; an existing player is reused as is
                            if (holder.playerView.player == null) {
                                // The media source factory and both concrete sources read through
                                // the application's cache data source factory, so playback can use
                                // cached data.
                                val mediaSourceFactory = DefaultMediaSourceFactory(JalrivanApplication.getInstance().cacheDataSourceFactory)
                                val renderersFactory = DefaultRenderersFactory(holder.context)
                                // Decoder fallback lets the player try another decoder when the
                                // preferred one fails to initialize.
                                renderersFactory.setEnableDecoderFallback(true)
                                holder.player = ExoPlayer.Builder(holder.context, renderersFactory).setMediaSourceFactory(mediaSourceFactory).build()
                                // A URL containing "m3u8" is played as HLS, and only then is the
                                // quality button shown and player settings applied. Any other URL
                                // is played as a progressive stream.
                                if (url.contains("m3u8")) {
                                    holder.qualityButton.visibility = View.VISIBLE
                                    val source = HlsMediaSource.Factory(JalrivanApplication.getInstance().cacheDataSourceFactory).createMediaSource(MediaItem.fromUri(url))
                                    holder.player.setMediaSource(source)
                                    UiHelper.applyPlayerSettings(holder.context, holder.player, false)
                                } else {
                                    holder.qualityButton.visibility = View.GONE
                                    val source = ProgressiveMediaSource.Factory(JalrivanApplication.getInstance().cacheDataSourceFactory).createMediaSource(MediaItem.fromUri(url))
                                    holder.player.setMediaSource(source)
                                }
                                // A pending start seek is consumed once: the first player built
                                // after the flag is set seeks to 1000 ms, and the flag is cleared.
                                if (AppState.seekToStartPending) {
                                    holder.player.seekTo(1000L)
                                    AppState.seekToStartPending = false
                                }
                                val player = holder.player
                                // Both buttons receive the same player instance that is then bound
                                // to the view, so their actions act on what is displayed.
                                holder.controlButton.setOnClickListener(MultiActionClickListener(holder, 14, player))
                                holder.overlayButton.setOnClickListener(com.beldetro.pro.uikit.ui_components.groups.group_members.j_2(holder, 17, player))
                                holder.playerView.player = player
                            }
                            // These two steps run on every click, even when the player already
                            // existed. The view's click listener is replaced, but repeated clicks
                            // add another VideoPlayerListener each time.
                            holder.playerView.setOnClickListener(ScrollsClickDispatcher(holder, 15))
                            holder.player.addListener(VideoPlayerListener(holder))
                        } catch (e: Exception) {
                            Logger.error(e)
                        }
                        // Preparing, unmuting logic and the playback settings below run after the
                        // try block. An exception during setup is only logged, and these steps
                        // still run.
                        holder.player.prepare()
                        // The mute button is looked up again on each click and its icon is synced
                        // with the player before its listener is set.
                        holder.muteButton = holder.containerView.findViewById(R.id.exo_mute) as ImageView
                        holder.updateMuteIcon()
                        holder.muteButton.setOnClickListener(FragmentClickHandler(holder, 16))
                        // Playback starts automatically once prepared. A repeat mode of 0 is
                        // ExoPlayer's REPEAT_MODE_OFF.
                        holder.player.playWhenReady = true
                        holder.player.repeatMode = 0
                        // A Long stored in the container's tag is a saved playback position to
                        // resume from. A tag of any other type is ignored.
                        if (holder.containerView.tag != null && holder.containerView.tag is Long) {
                            holder.player.seekTo(holder.containerView.tag as Long)
                        }
                        holder.qualityButton.setOnClickListener(ControlsClickDispatcher(holder, 12))
                    }
                } else {
                    holder.cardVideo.visibility = View.GONE
                }; Unit } } }
            // Forwards the click to the target image view, so that view's own listener runs.
            21 -> { (target as ImageView).performClick() }
            // Hides the translation result and translated text and shows the translate action
            // again, which returns the post to its untranslated state.
            22 -> { (target as PostTextViewHolder).let { holder -> run { holder.translateResultText?.visibility = View.GONE; holder.translatedText?.visibility = View.GONE; holder.translateActionText?.visibility = View.VISIBLE } } }
            23 -> { (target as VerifyOtpForDeactivateActivity).let { activity -> run {
                // The confirmation dialog appears only when resendPending is true. Otherwise a
                // toast asks the user to verify the OTP.
                if (activity.resendPending) {
                    val message = activity.getString(R.string.deactivate_conform_dialog)
                    val dialog = Dialog(activity)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    // The dialog cannot be dismissed by back or outside taps, so only its two
                    // buttons close it. The transparent window background lets the custom layout's
                    // shape show.
                    dialog.setCancelable(false)
                    dialog.setContentView(R.layout.dialog_updateusername_alert)
                    dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                    (dialog.findViewById<View>(R.id.txtQuestion) as TextView).text = message
                    val yesButton = dialog.findViewById<View>(R.id.btnYes) as Button
                    val noButton = dialog.findViewById<View>(R.id.btnNo) as Button
                    // Yes hands both the dialog and the activity to MultiActionClickListener case
                    // 19. No goes to AlertClickDispatcher case 1 with only the dialog.
                    yesButton.setOnClickListener(MultiActionClickListener(dialog, 19, activity))
                    noButton.setOnClickListener(AlertClickDispatcher(dialog, 1))
                    dialog.show()
                } else {
                    ToastUtils.showToast(activity, activity.getString(R.string.varify_oto))
                }; Unit } } }
            // A password that is empty after trimming sends nothing. Otherwise it is encrypted
            // with AppState.publicKey and sent with the username and the purpose "DEACTIVATE".
            // VerifyPasswordCallback handles the reply, and a null endpoint skips the request.
            24 -> { (target as VerifyPasswordForDeactivateActivity).let { activity -> run { activity.findViewById<EditText>(R.id.enterPasswordEditText).text.trim().toString().takeIf { it.length > 0 }?.let { val enPass = CryptoUtils.encryptWithPublicKey(it, AppState.publicKey); activity.userEndPoint?.loginWithPassword("M9L5hhv3iuN2NuCJScDNtGh5YbSa2AkS69bQ1v7olqyujnmy3qYqQU3r/CoxmYQOpJ//vvVqm5L9JkDpR3ESIE7aYb5viRPVjquXe637wfMfmc9/Gbh0uCGb6KlQhhYID8gjIGfPREjpTyDBGhhD9Srn97B0TjQbgGV0u2WWm82=", activity.user?.username, enPass, "DEACTIVATE", AppHelper.createDeviceInfo())?.enqueue(VerifyPasswordCallback(activity)) }; Unit } } }
            25 -> { (target as FollowingFragment).let { fragment -> run { fragment.startActivity(Intent(fragment.activity, SearchActivity::class.java)) } } }
            // Pauses without releasing the player and swaps the pause button for play. The
            // controls are hidden 3000 ms later.
            26 -> { (target as SnippetAdapter.SnippetViewHolder).let { holder -> run { holder.player?.playWhenReady = false; holder.itemView.findViewById<ImageButton>(R.id.exo_pause).visibility = View.GONE; holder.itemView.findViewById<ImageButton>(R.id.exo_play).visibility = View.VISIBLE; holder.handler.postDelayed(Runnable { holder.hideControls() }, 3000) } } }
            // The back press is logged with the user and meeting data before the dispatcher
            // handles it. The log step therefore runs even if back handling finishes the activity.
            27 -> { (target as MeetingActivity).let { activity -> run { activity.loggerViewModel.logEvent(activity.userData, activity.localMeetingData, "USER_ACTION_BACK_PRESSED", null); activity.onBackPressedDispatcher.onBackPressed() } } }
            // Any open from-date picker is dismissed before a new one is built over selectedRange
            // and stored, so at most one stays referenced.
            28 -> { (target as ScheduleActivity).let { activity -> run { activity.fromDatePicker?.dismiss(); val picker = UiHelper.buildDatePicker(activity, DateSelectListener(activity), activity.selectedRange, false); activity.fromDatePicker = picker; picker.show() } } }
            else -> { (target as ServicesActivity).let { activity -> run { activity.downloadFile(null, null) } } }
        }
    }
}
