/*
 * Routes clicks from many unrelated screens through one View.OnClickListener: each ClickDispatcher
 * holds a target object and an integer kind, and onClick casts target to the type that kind
 * expects and runs that screen's action. Actions range from back navigation and stopping media to
 * two-step password entry, account registration over Volley, share intents and meeting sheets. The
 * registration path draws on one lazily created Volley RequestQueue kept at file level, so once it
 * exists every dispatcher reuses it.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import helpers.LazyFactory
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.UserSummary
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.scrolls.K4videoTrimK3Custom
import com.jalrivan.app.scrolls.activities.HashtagDetailsActivity
import com.jalrivan.app.scrolls.activities.ScrollsActivity
import com.jalrivan.app.settings.BlockedAccount.BlockedAccountActivity
import com.jalrivan.app.settings.MutedAccount.MuteAccountActivity
import com.jalrivan.app.settings.TwitterSettingsActivityNew
import com.jalrivan.app.showcase.AddHighlightMediaActivity
import com.jalrivan.app.showcase.AddHighlightMediaRetryAction
import com.jalrivan.app.showcase.AddMediaActivity
import com.jalrivan.app.showcase.AddMediaCloseAction
import com.jalrivan.app.showcase.AddShowcaseBottomSheet
import com.jalrivan.app.showcase.ShowcaseAddLink
import com.jalrivan.app.useronboarding.ForgotPasswordActivity
import com.jalrivan.app.useronboarding.FriendsConnectActivity
import com.jalrivan.app.useronboarding.PasswordActivity
import com.jalrivan.app.useronboarding.ui.MaintenanceBreakActivity
import com.jalrivan.app.useronboarding.ui.VerifyOTPOrPasswordActivity
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.dynamicViews.SnippetVideoHolder
import com.jalrivan.app.views.homenew.HomeNewFragment
import com.jalrivan.app.views.profile.deactivateAccount.deactivateYourAccountConfirmation.DeactivateConfirmationCallback
import com.jalrivan.app.views.profile.deactivateAccount.deactivateYourAccountConfirmation.DeactivateYourAccountConfirmationActivity
import com.jalrivan.app.views.profile.deactivateAccount.verifyPasswordForDeactivate.VerifyPasswordForDeactivateActivity
import com.jalrivan.meet.view.activity.NotificationActivity
import com.jalrivan.meet.view.activity.ServicesActivity
import com.jalrivan.meet.view.dialog.AudioOptionsSheet
import com.jalrivan.meet.view.dialog.LeaveMeetingDialog
import com.jalrivan.meet.view.dialog.ManageParticipantsSheet
import com.jalrivan.meet.view.dialog.RoomOptionsSheet
import com.jalrivan.meet.view.fragment.AudioProfileListenerReference
import com.jalrivan.meet.view.fragment.RecordingsFragment
import com.jalrivan.meet.view.fragment.RoomFragment as MeetRoomFragment
import org.ixnoto.android.ui.camerax.fragments.PreviewFragment
import org.json.JSONException
import org.json.JSONObject
import log.Logger
import app.core.AppState
import kotlin.jvm.internal.Ref
import app.friends.ActivityResponseHandler
import app.friends.ResponseWithDataHandler
import app.invitation.PresenterErrorListener
import app.invitation.PresenterResponseListener
import app.invitation.RegisterRequest
import app.textlinks.AppUtils as AppUtilsKt
import app.textlinks.PasswordToggleListener
import app.util3.Analytics
import app.util5.showIfHidden
import app.util5.showProgressDialog
import app.util5.toggleTag
import events.VolumeEvent as VolumeChangedEvent
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import org.greenrobot.eventbus.EventBus

/**
 * Holds the single RequestQueue reused by registration requests; it stays null until the first
 * registration click creates it.
 */
private var sharedRegisterQueue: RequestQueue? = null

/**
 * Returns the cached queue, or builds one from the application context and caches it, so the queue
 * does not keep the clicked activity alive after that activity finishes.
 */
private fun registerQueue(context: Context): RequestQueue =
    sharedRegisterQueue ?: Volley.newRequestQueue(context.applicationContext)
        .also { sharedRegisterQueue = it }

/**
 * kind selects the branch in onClick and must match the runtime type of target, since each branch
 * casts target and a mismatch throws ClassCastException; any kind outside 0 to 28 falls to the
 * PreviewFragment branch.
 */
class ClickDispatcher(val target: Any, val kind: Int) :
        View.OnClickListener {
        override fun onClick(v: View) {
            when (kind) {
                0 -> (target as RoundTableInteractionFragment).run {
                    // The icon's tag is read before toggleTag flips it below, so the controller
                    // receives the state in effect before this click.
                    callController?.bind(binding?.icon?.tag)
                    // Tag 1 shows the plain aspect-ratio icon and any other tag the collapse icon;
                    // toggleTag then flips the tag so the next click picks the other icon.
                    binding?.icon?.setImageResource(
                        if (binding?.icon?.tag == 1) R.drawable.ic_aspect_ratio
                        else R.drawable.ic_aspect_ratio_collapse
                    )
                    binding?.icon?.toggleTag()
                    binding?.recycler?.showIfHidden()
                }
                1 -> (target as RoundTableActionsFragment).callController?.onFinish()
                2 -> (target as K4videoTrimK3Custom).run {
                    // Stops the video view before releasing the optional control; the release is
                    // skipped when videoControl is null.
                    videoView.stopPlayback()
                    videoControl?.release()
                }
                3 -> (target as HashtagDetailsActivity).onBackPressedDispatcher.onBackPressed()
                4 -> (target as ScrollsActivity).finish()
                5 -> BlockedAccountActivity.handleBackPressed(target as BlockedAccountActivity)
                6 -> MuteAccountActivity.handleBackPressed(target as MuteAccountActivity)
                7 -> (target as TwitterSettingsActivityNew).run {
                    JalrivanApplication.getInstance()
                    twitterLoginButton.performClick()
                }
                8 -> (target as AddHighlightMediaActivity).run {
                    checkPermissionsThen(AddHighlightMediaRetryAction(this))
                }
                9 -> (target as AddMediaActivity).run {
                    checkPermissionsThen(AddMediaCloseAction(this))
                }
                // Starts the add-link screen from the sheet's host activity, then dismisses the
                // sheet's dialog if one exists.
                10 -> (target as AddShowcaseBottomSheet).run {
                    val intent = Intent(this.activity, ShowcaseAddLink::class.java)
                    startActivity(intent)
                    dialog?.dismiss()
                }
                11 -> ForgotPasswordActivity.handleBack(target as ForgotPasswordActivity)
                12 -> (target as FriendsConnectActivity).run {
                    // An already-synced user only gets a toast; otherwise contacts are saved when
                    // Twitter is authorised, or the login button is clicked to start
                    // authorisation, with any exception from that click, including a null
                    // loginButton, caught and logged.
                    if (!isSynced) {
                        if (isTwitterAuthorised) {
                            saveTwitterContacts()
                        } else {
                            try {
                                loginButton!!.performClick()
                            } catch (e: Exception) {
                                Logger.log(": ")
                            }
                        }
                    } else ToastUtils.show(this, "ALready synced")
                }
                13 -> (target as PasswordActivity).run {
                    // Two-step entry: while the first password panel is visible the click checks
                    // the first entry, otherwise it checks the confirmation entry against it.
                    if (findViewById<ConstraintLayout>(R.id.password_constraint).visibility
                        == View.VISIBLE
                    ) {
                        // The trimmed first entry is kept in placeholderText so the confirmation
                        // step can compare against it on a later click.
                        placeholderText =
                            findViewById<EditText>(R.id.et_password).text.trim().toString()
                        if (placeholderText.length > 0) {
                            if (Analytics.isValidPassword(placeholderText)) {
                                // On a valid first entry the first panel is hidden and the
                                // confirmation panel shown with focus, so the next click takes the
                                // else branch.
                                findViewById<ConstraintLayout>(R.id.password_constraint).visibility =
                                    View.GONE
                                findViewById<ConstraintLayout>(R.id.re_password_constraint).visibility =
                                    View.VISIBLE
                                findViewById<EditText>(R.id.et_re_password).requestFocus()
                            } else {
                                findViewById<EditText>(R.id.et_password).error =
                                    getString(R.string.password_validation_error)
                            }
                        } else ToastUtils.show(this, getString(R.string.enter_pwd))
                    } else {
                        placeholderHint =
                            findViewById<EditText>(R.id.et_re_password).text.trim().toString()
                        if (placeholderHint.length > 0) {
                            if (Analytics.isValidPassword(placeholderHint)) {
                                // Both entries must be non-empty, pass isValidPassword and match
                                // exactly before any request is made; each failure sets a field
                                // error or shows a toast instead.
                                if (placeholderText == placeholderHint) {
                                    // The className value forget_screen sends a password reset;
                                    // any other value registers a new account.
                                    if (className == "forget_screen") {
                                        val encryptedPwd =
                                            AppUtilsKt.encryptWithPublicKey(
                                                placeholderText, AppState.encryptionKey
                                            )
                                        val params = JSONObject()
                                        // enteredText is sent under email or phone_number
                                        // depending on isEmail, and the password only in encrypted
                                        // form.
                                        if (isEmail) params.put("email", enteredText)
                                        else params.put("phone_number", enteredText)
                                        params.put("password", encryptedPwd)
                                        presenter!!.postJsonQuick(
                                            ActivityResponseHandler(this), this,
                                            params, "user/forgot_password/"
                                        )
                                    } else {
                                        val encryptionKey =
                                            AppUtilsKt.encryptWithPublicKey(
                                                placeholderText, AppState.encryptionKey
                                            )
                                        // The verification data read from preferences is attached
                                        // under email_verification or phone_verification, matching
                                        // the identifier key chosen by isEmail.
                                        val data =
                                            JSONObject(PrefsHelper.getString("VERIFIED_DATA"))
                                        val dataKey: String
                                        val key: String
                                        if (isEmail) {
                                            key = "email"
                                            dataKey = "email_verification"
                                        } else {
                                            key = "phone_number"
                                            dataKey = "phone_verification"
                                        }
                                        val postData = JSONObject()
                                        // A JSONException while filling postData is printed, and
                                        // the request is still built from whichever fields were
                                        // put before it.
                                        try {
                                            postData.put("username", username)
                                            postData.put(key, enteredText)
                                            postData.put("name", fullName)
                                            postData.put("password", encryptionKey)
                                            postData.put("age", AppState.age)
                                            postData.put(dataKey, data)

                                            // Device details travel nested under deviceinfo, with
                                            // the model and OS release read from Build at click
                                            // time.
                                            val deviceInfo = JSONObject()
                                            deviceInfo.put("device_name", Build.MODEL)
                                            deviceInfo.put("platform", "android")
                                            deviceInfo.put("platform_version", Build.VERSION.RELEASE)
                                            deviceInfo.put("app_version", "2.3.9")
                                            deviceInfo.put("latitude", latitude)
                                            deviceInfo.put("longitude", longitude)
                                            deviceInfo.put("ip_address", ipAddress)
                                            postData.put("deviceinfo", deviceInfo)
                                        } catch (e: JSONException) {
                                            e.printStackTrace()
                                        }
                                        val onboardingPresenter = presenter!!
                                        val handler = ResponseWithDataHandler(
                                            this, encryptionKey, postData
                                        )
                                        // The loading indicator is turned on before the request is
                                        // queued; the presenter's error and response listeners,
                                        // both created with 3, handle the outcome.
                                        onboardingPresenter.view.setLoadingIndicator(true)
                                        val queue = registerQueue(this)
                                        val errorListener = PresenterErrorListener(onboardingPresenter, 3)
                                        val responseListener =
                                            PresenterResponseListener(3, handler, onboardingPresenter)
                                        val request =
                                            RegisterRequest(postData, handler, errorListener, responseListener)
                                        // Each attempt may take up to 60000 ms, with Volley's
                                        // default retry count and backoff multiplier.
                                        request.retryPolicy = DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
                                        queue.add(request)
                                        // The analytics event is recorded as soon as the request
                                        // is queued, before any response arrives.
                                        Analytics.track("CAN_Invitation", "Create An Account")
                                    }
                                } else {
                                    findViewById<EditText>(R.id.et_re_password).error =
                                        getString(R.string.pwd_not_match)
                                }
                            } else {
                                findViewById<EditText>(R.id.et_re_password).error =
                                    getString(R.string.password_validation_error)
                            }
                        } else ToastUtils.show(this, getString(R.string.enter_pwd))
                    }
                }
                14 -> (target as MaintenanceBreakActivity).run {
                    startActivity(LazyFactory.buildIntent(this.message))
                }
                15 -> (target as VerifyOTPOrPasswordActivity).run {
                    // Switches the screen from OTP entry to password login: sets the mode name,
                    // records the event, installs the visibility toggle, then swaps the labels and
                    // views.
                    userName = "Password"
                    Analytics.track("Login_Password", "Login Button")
                    val passwordEditText = findViewById<EditText>(R.id.et_password)
                    // The BooleanRef gives the touch listener a mutable box for the visibility
                    // flag, seeded from passwordVisible.
                    val ref = Ref.BooleanRef()
                    ref.element = passwordVisible
                    passwordEditText.setOnTouchListener(
                        PasswordToggleListener(
                            passwordEditText,
                            ref
                        )
                    )
                    // The flag is copied back from the box straight after the listener is
                    // installed.
                    passwordVisible = ref.element
                    findViewById<TextView>(R.id.lbl_name).text = getString(R.string.login)
                    findViewById<TextView>(R.id.txt_enter_otp_or_pwd).text =
                        getString(R.string.enter_password)
                    // Only the password field and the forgot-password link are made visible; the
                    // OTP layout, resend link and txt_pwd are hidden.
                    findViewById<EditText>(R.id.et_password).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.otp_layout).visibility = View.GONE
                    findViewById<TextView>(R.id.txt_forgot_pwd).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.resend_otp).visibility = View.GONE
                    findViewById<TextView>(R.id.txt_pwd).visibility = View.GONE
                }
                16 -> (target as SnippetVideoHolder).run {
                    // While RoundTable holds the audio, no volume event is posted and a long toast
                    // explains why; otherwise the shared SnippetVideoHolder.volume is posted on
                    // the default EventBus.
                    when {
                        AppState.isRoundTableActive -> ToastUtils.showLong(
                            context,
                            "Audio is used for RoundTable. Kindly close RoundTable to get audio for Snip-It"
                        )
                        else -> EventBus.getDefault()
                            .post(VolumeChangedEvent(SnippetVideoHolder.volume))
                    }
                }
                // Forwards the click to the target image view, which runs that view's own click
                // listener.
                17 -> (target as ImageView).performClick()
                18 -> (target as HomeNewFragment).audioBgPlayerLayout.visibility = View.GONE
                19 -> (target as DeactivateYourAccountConfirmationActivity).run {
                    // The progress dialog is shown first; the password-exists check is enqueued
                    // only when userModel, its username and userEndPoint are all present, and
                    // DeactivateConfirmationCallback handles the reply.
                    showProgressDialog(this, false)
                    userModel?.username?.let {
                        userEndPoint?.checkPasswordExists(
                            "M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
                            it
                        )?.enqueue(DeactivateConfirmationCallback(this))
                    }
                }
                20 -> (target as VerifyPasswordForDeactivateActivity).onBackPressed()
                21 -> (target as Post).run {
                    // Opens the profile of the first entry in snippetUser, which must be a
                    // UserSummary, on tab index 2, starting it from the clicked view's context.
                    v.context.startActivity(
                        ProfileActivity.ProfileIntents.createIntentWithTab(
                            v.context,
                            (snippetUser[0] as UserSummary).username,
                            2
                        )
                    )
                }
                22 -> (target as NotificationActivity).onBackPressedDispatcher.onBackPressed()
                23 -> (target as ServicesActivity).run {
                    // Shares the meeting link as plain text with ACTION_SEND.
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    // The passcode is added to the link only when hasPasscode is set. If
                    // remoteMeetingData is null, nothing is shared.
                    val contentString = remoteMeetingData?.run {
                        if (hasPasscode) {
                            "https://meet.example/room/$roomId/play?passcode=$pin"
                        } else {
                            "https://meet.example/room/$roomId/play"
                        }
                    } ?: return
                    // The link is passed as the format argument of the services_share_content
                    // string resource.
                    sendIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        getString(R.string.services_share_content, contentString)
                    )
                    sendIntent.type = "text/plain"
                    startActivity(sendIntent)
                }
                24 -> (target as LeaveMeetingDialog).run {
                    // The dialog is dismissed first, then the confirm button's id is reported as
                    // the chosen option.
                    dismiss()
                    onOptionSelected(binding.confirmButton.id)
                }
                25 -> (target as RoomOptionsSheet).run {
                    // Reports the transcription row id with the current transcription flag, then
                    // dismisses with dismissAllowingStateLoss, which does not throw if the
                    // fragment state was already saved.
                    onOptionSelected(binding?.sheetTranscription?.id, state.isTranscriptionEnabled)
                    dismissAllowingStateLoss()
                }
                26 -> (target as ManageParticipantsSheet).run {
                    onAdmitAll()
                }
                // Delegates to the play/pause button's own listener; nothing happens when the
                // button is null.
                27 -> (target as RecordingsFragment).run { playPauseButton?.callOnClick() }
                28 -> (target as MeetRoomFragment).run {
                    // The click is logged with the current user and meeting data before the audio
                    // options sheet opens in the child fragment manager.
                    loggerViewModel.logEvent(
                        userData,
                        meetingData,
                        "BUTTON_MORE_AUDIO_OPTIONS_CLICKED",
                        null
                    )
                    AudioOptionsSheet(
                        audioRouteManager,
                        AudioProfileListenerReference(this)
                    ).show(childFragmentManager, getString(R.string.more_audio_options))
                }
                else -> (target as PreviewFragment).h0()
            }
        }
    }
