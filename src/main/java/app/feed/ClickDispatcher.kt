package app.feed

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Parcelable
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope

import app.util3.Analytics
import enums.MediaType
import com.google.android.material.button.MaterialButton
import com.google.gson.JsonObject
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.dialog.ObserverDispatcher
import com.jalrivan.app.allhomevideos.fragment.LiveDataObserver
import com.jalrivan.app.buzz.BuzzActivity
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.roundtable.RoundTableEndPoint
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.scrolls.K4videoTrimK3Custom
import com.jalrivan.app.scrolls.activities.LocationDetailsActivity
import com.jalrivan.app.settings.TwitterRevokeRunnable
import com.jalrivan.app.settings.languageSettings.LanguageSettingsActivity
import com.jalrivan.app.settings.privacysetting.PrivacySettingsActivity
import com.jalrivan.app.showcase.AddHighlightMediaActivity
import com.jalrivan.app.showcase.AddMediaActivity
import com.jalrivan.app.showcase.AddMediaFallbackCallback
import com.jalrivan.app.showcase.HighlightMediaReloadAction
import com.jalrivan.app.showcase.ShowcaseAddLink
import com.jalrivan.app.showcase.ShowcaseHighlightsService
import com.jalrivan.app.showcase.ShowcaseListActivity
import com.jalrivan.app.useronboarding.ForgotPasswordActivity
import com.jalrivan.app.useronboarding.FriendsInviteActivity
import com.jalrivan.app.useronboarding.VerifyActivity
import com.jalrivan.app.useronboarding.WebviewActivity
import com.jalrivan.app.useronboarding.customsignup.checkPhoneEmailEnteredExits
import com.jalrivan.app.useronboarding.customsignup.activity.CustomSignUpActivity
import com.jalrivan.app.useronboarding.ui.VerifyOTPActivity
import com.jalrivan.app.useronboarding.ui.VerifyOTPOrPasswordActivity
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.dynamicViews.JoinRoundTableCallback
import com.jalrivan.app.views.dynamicViews.PostHeaderBinder
import com.jalrivan.app.views.profile.ProfileEditActivity
import com.jalrivan.app.views.profile.deactivateAccount.verifyOTPForDeactivate.VerifyOtpForDeactivateActivity
import com.jalrivan.app.views.profile.deactivateAccount.verifyPasswordForDeactivate.VerifyPasswordForDeactivateActivity
import com.jalrivan.app.views.snippet.SnippetActivity
import com.jalrivan.meet.view.activity.MediaActivity
import com.jalrivan.meet.view.activity.ScheduleActivity
import com.jalrivan.meet.view.activity.ServicesActivity
import com.jalrivan.meet.view.dialog.LeaveMeetingDialog
import com.jalrivan.meet.view.dialog.MeetingInfoDialog
import com.jalrivan.meet.view.dialog.ShareInviteDialog
import com.jalrivan.meet.view.fragment.CalendarMeetingsFragment
import com.jalrivan.meet.view.fragment.LeaveMeetingListenerReference
import com.jalrivan.meet.view.fragment.RoomFragment
import app.util3.AppHelper
import extensions.invisibleIfNotNull
import extensions.visible
import app.core.AppState
import app.scrolls.feed.ScrollsAdapter
import app.hashtag.PostData
import app.util5.AppUtils
import app.locale.LocaleHelper
import app.dispatch2.AnalyticsTracker
import app.rt.request.RtActionRequest
import com.jalrivan.app.utils.ToastUtils

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * One listener serves many screens. kind picks the branch, and target must be the type that branch
 * casts to, or a ClassCastException is thrown. Any kind outside 0–28 does nothing.
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {

  /**
   * The clicked view is read only by kind 3, which takes its context to start an activity. Every
   * other branch works through target alone. Branches that reach the network only enqueue calls,
   * so onClick returns before any response arrives.
   */
  override fun onClick(it: View) {
    // kind is fixed at construction, so a given instance runs the same branch on every tap.
    when (kind) {
      // Kind 0 hands the whole click to the target's own handleClick.
      0 -> (target as K4videoTrimK3Custom)
          .handleClick()
      // Kinds 1, 9, 10 and 22 go through onBackPressedDispatcher, so back callbacks registered by
      // the screen run before the default back handling.
      1 -> (target as LocationDetailsActivity).onBackPressedDispatcher.onBackPressed()
      // Kind 2 resumes playback and swaps the play and pause buttons by hand. The swap happens
      // even when player is null and play is skipped.
      2 -> with(target as ScrollsAdapter.ScrollViewHolder) {
        player?.play()
        playerView.findViewById<ImageButton>(R.id.exo_play).visibility = View.GONE
        playerView.findViewById<ImageButton>(R.id.exo_pause).visibility = View.VISIBLE
        // Each tap posts a fresh 3000 ms callback on controlHandler to hide the controls; earlier
        // posts are not removed here.
        controlHandler.postDelayed({ hidePlayerControls() }, 3000L)
      }
      // Kind 3 opens the profile of user[0], so user must hold at least one entry or indexing
      // throws.
      3 -> with(target as PostData) {
        it.context.startActivity(
            ProfileActivity.ProfileIntents.createIntent(
                it.context,
                user[0].username,
            )

        )
      }
      4 -> {
        val callback = (target as TwitterRevokeRunnable).callback
        JalrivanApplication.getInstance().flag
        // A programmatic click on the callback's twitterLoginButton runs whatever listener that
        // button already has.
        callback.twitterLoginButton.performClick()
      }
      5 -> with(target as LanguageSettingsActivity) {
        // The language becomes the code of the first supported language, and false is passed as
        // getLanguageCode's second argument.
        language = LocaleHelper.getLanguageCode(LocaleHelper.getSupportedLanguages()[0], false)
        // English is checked and the other three buttons are cleared one by one, so only one of
        // the four shows as selected.
        findViewById<RadioButton>(R.id.radioButtonEnglish).isChecked = true
        findViewById<RadioButton>(R.id.radioButtonHindi).isChecked = false
        findViewById<RadioButton>(R.id.radioButtonTamil).isChecked = false
        findViewById<RadioButton>(R.id.radioButtonMarathi).isChecked = false
      }
      // Kind 6 finishes the screen directly, without going through the back dispatcher.
      6 -> (target as PrivacySettingsActivity).finish()
      // The reload action wraps the same activity and is handed to checkPermissionsThen.
      7 -> (target as AddHighlightMediaActivity).checkPermissionsThen(HighlightMediaReloadAction(target))
      8 -> with(target as AddMediaActivity) {
        // With an empty gallery the tap does nothing, and the submit button stays enabled.
        if (galleryModels.isNotEmpty()) {
          // The submit button is disabled before the upload so a second tap cannot send the batch
          // again. Nothing in this branch enables it again.
          binding.submitButton.isEnabled = false

          val parts = mutableListOf<MultipartBody.Part>()
          val titles = mutableListOf<String>()

          // Each gallery entry becomes one multipart part, and titles gets one entry at the same
          // index, with "" when caption is null.
          for (i in galleryModels.indices) {
            val mediaPath = galleryModels[i].path
            var file = java.io.File(mediaPath)

            val fileExtension = file.extension
            // The extension is matched case-insensitively, so "clip.MP4" maps to "video/mp4". Any
            // other extension, such as "gif", gives null and the part is sent without a content
            // type.
            val mediaType: String? = when (fileExtension.lowercase()) {
              "mp4" -> "video/mp4"
              "jpg" -> "image/jpeg"
              "jpeg" -> "image/jpeg"
              "png" -> "image/png"
              else -> null
            }

            val requestBody = file.asRequestBody(mediaType?.let { it.toMediaTypeOrNull() })
            // Every part uses the same form field name "media" and keeps the file's own name as
            // its filename.
            val part = MultipartBody.Part.createFormData("media", file.name, requestBody)


            parts.add(part)
            if (galleryModels[i].caption != null) {
              titles.add(galleryModels[i].caption!!)
            } else titles.add("")
          }

          // The pattern gives ISO-8601 with milliseconds and an offset. Because the zone is UTC,
          // XXX prints the offset as "Z".
          val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)
          isoFormat.timeZone = TimeZone.getTimeZone("UTC") // Set the time zone to UTC
          val formattedDateTime = isoFormat.format(java.util.Date())

          val viewModel = showcaseHighlightsViewModel
          val title = binding.titleInput.text.toString()
          // The anonymous flag sent to the server is taken from userModel.newUser.
          val isAnonymous = userModel.newUser
          // These plain strings are wrapped as request bodies labelled application/json. The
          // caption is always sent empty, and the title comes from titleInput.
          val type = "media".toRequestBody("application/json".toMediaTypeOrNull())
          val titleBody = title.toRequestBody("application/json".toMediaTypeOrNull())
          val caption = "".toRequestBody("application/json".toMediaTypeOrNull())
          val eventDate = formattedDateTime.toRequestBody("application/json".toMediaTypeOrNull())
          (viewModel.repository.service as ShowcaseHighlightsService)
            .addMedia(
              "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
              isAnonymous,
              parts,
              type,
              titleBody,
              caption,
              eventDate,
            )
            .enqueue(AddMediaFallbackCallback(viewModel))

          // A new pair of observeForever observers is attached on each tap that uploads. They are
          // not removed in this branch.
          showcaseHighlightsViewModel.highlightsLiveData.observeForever(ObserverDispatcher(this, 12))

          showcaseHighlightsViewModel.errorLiveData.observeForever(LiveDataObserver(this, 12))
        }
      }
      9 -> (target as ShowcaseAddLink).onBackPressedDispatcher.onBackPressed()
      10 -> (target as ShowcaseListActivity).onBackPressedDispatcher.onBackPressed()
      // Kind 11 opens WebviewActivity with the extra "webview" set to "privacy".
      11 -> with(target as ForgotPasswordActivity) {
        startActivity(
            Intent(this, WebviewActivity::class.java)
                .apply { putExtra("webview", "privacy") },
        )
      }
      12 -> FriendsInviteActivity.dispatchBackPressed(target as FriendsInviteActivity)
      13 -> with(target as VerifyActivity) {
        // The trimmed OTP is stored in the activity's otp field before sendOtp is called.
        otp = findViewById<EditText>(R.id.et_otp).text.toString().trim()
        if (otp.isNotEmpty()) {
          // isEmail picks both the endpoint path and the boolean passed to sendOtp, so email and
          // phone verification never mix.
          if (isEmail) {
            sendOtp("user/verify-email-otp/", true)
          } else {
            sendOtp("user/verify-phone-otp/", false)
          }
        } else {
          // An empty OTP only shows a toast, and no request is made.
          ToastUtils.show(this, "Please enter OTP")
        }
      }
      // Kind 14 makes two passes over viewList. The first marks missing or invalid fields, and the
      // second builds the JSON only when the first found no error.
      14 -> with(target as CustomSignUpActivity) {
        var c = 0
        counter = c
        var error: Boolean = false
        // Only EditText, AutoCompleteTextView and RadioGroup views are checked. Any of them whose
        // tag is not a String is skipped by the continue.
        for (it1 in viewList) {
          if (it1 is EditText || it1 is AutoCompleteTextView || it1 is RadioGroup) {
            val key = it1.tag as? String ?: continue
            // AutoCompleteTextView is tested before EditText because it is a subclass of EditText.
            val value = if (it1 is AutoCompleteTextView) {
              it1.text.toString().trim()
            } else if (it1 is EditText) {
              it1.text.toString().trim()
            } else {
              // When no radio button is checked, checkedRadioButtonId is -1, findViewById returns
              // null and the value falls back to "".
              findViewById<RadioButton>((it1 as RadioGroup).checkedRadioButtonId)?.text?.toString()?.trim() ?: ""
            }
            // fieldError reflects an error already set on the view. The "phone_email" field uses
            // validateContact's result in place of its error text.
            val fieldError = if (it1 is AutoCompleteTextView) {
              !it1.error.isNullOrBlank()
            } else if (it1 is EditText) {
              // Special handling for the contact field (email/phone)
              if (key.isNotEmpty() && key == "phone_email") {
                validateContact(it1)
              } else {
                !it1.error.isNullOrBlank()
              }
            } else if (it1 is RadioGroup) {
              // A RadioGroup keeps its error on its first child, which must be a RadioButton or
              // the cast throws.
              !(it1.getChildAt(0) as RadioButton).error.isNullOrBlank()
            } else {
              false
            }
            // A required field left empty takes precedence: it gets a required-field error and the
            // fieldError toast is skipped. Every other field with an error shows its own toast.
            if (requiredKeys.contains(key) && value.isEmpty()) {
              error = true
              if (it1 is AutoCompleteTextView) {
                val drawable = ContextCompat.getDrawable(
                  this,
                  R.drawable.ic_error_red_layer_list,
                )
                // The drawable needs bounds before setError can draw it. Its intrinsic size is
                // used.
                drawable?.setBounds(
                  0,
                  0,
                  drawable.intrinsicWidth,
                  drawable.intrinsicHeight,
                )
                it1.setError(getString(R.string.this_field_is_required), drawable)
              } else if (it1 is EditText) {
                it1.error = getString(R.string.this_field_is_required)
              } else if (it1 is RadioGroup) {
                (it1.getChildAt(0) as RadioButton).error = getString(R.string.please_select_an_option)
              }
            } else if (fieldError) {
              error = true
              ToastUtils.show(
                this,
                getString(R.string.please_resolve_errors),
              )
            }
          }
        }
        // error is true if any field failed in the first pass, and then no JSON is built or sent.
        if (!error) {
          val json = JsonObject()
          viewList.forEach {
            if (it is AutoCompleteTextView &&
              it.tag.toString().isNotEmpty()
            ) {
              // Text fields are keyed by their trimmed tag and store their trimmed text.
              json.addProperty(it.tag.toString().trim(), it.text.toString().trim())
            } else if (it is EditText &&
              it.tag.toString().isNotEmpty()
            ) {
              // The combined contact field is split on the way out: it is stored as "phone_number"
              // when isPhoneInput is true and as "email" otherwise.
              if (it.tag.toString() == "phone_email") {
                if (isPhoneInput) {
                  json.addProperty("phone_number", it.text.toString().trim())
                } else {
                  json.addProperty("email", it.text.toString().trim())
                }
              } else {
                json.addProperty(it.tag.toString().trim(), it.text.toString().trim())
              }
            } else if (it is RadioGroup) {
              // For a radio group the payload holds the selected button's tag, not its text, which
              // is what validation checked.
              val radioButton = findViewById<View>(it.checkedRadioButtonId) as? RadioButton
              json.addProperty(
                it.tag.toString().trim(),
                radioButton?.tag?.toString()?.trim() ?: "",
              )
            }
          }
          // "org" is added last, so it replaces any field that was also tagged "org".
          json.addProperty("org", orgName)
          formJson = json
          // For a new user the form is saved in prefs under CUSTOM_SIGN_UP_JSON, then an existence
          // check starts on the IO dispatcher with the view model's exception handler.
          if (userModel.newUser) {
            PrefsHelper.putString("CUSTOM_SIGN_UP_JSON", json.toString())
            if (isPhoneInput) {
              val signUpViewModel = viewModel
              // The phone check sends country code and number joined with no separator, for
              // example "+1" and "5550100" give "+15550100". The email path passes "" as the phone
              // argument.
              val concatenatedNumber = countryCode + contactInput
              signUpViewModel.viewModelScope.launch(
                Dispatchers.IO + signUpViewModel.exceptionHandler,
                block = { signUpViewModel.checkPhoneEmailEnteredExits(concatenatedNumber, "") },
              )
            } else {
              val signUpViewModel = viewModel
              val contact = contactInput
              signUpViewModel.viewModelScope.launch(
                Dispatchers.IO + signUpViewModel.exceptionHandler,
                block = { signUpViewModel.checkPhoneEmailEnteredExits("", contact) },
              )
            }
          } else {
            // Users who are not new skip the existence check and save the form details directly.
            viewModel.saveFormDetailsForReg(formJson)
          }
        }
      }
      15 -> with(target as VerifyOTPActivity) {
        // Tapping toggles languages_card_view between visible and gone. Both branches reset the
        // button to the same default background.
        if (findViewById<CardView>(R.id.languages_card_view).visibility == View.VISIBLE) {
          findViewById<MaterialButton>(R.id.language).setBackgroundResource(R.drawable.shape_acc_language_def_bg)
          findViewById<CardView>(R.id.languages_card_view).visibility = View.GONE
        } else {
          findViewById<MaterialButton>(R.id.language).setBackgroundResource(R.drawable.shape_acc_language_def_bg)
          findViewById<CardView>(R.id.languages_card_view).visibility = View.VISIBLE
        }
      }
      16 -> with(target as VerifyOTPOrPasswordActivity) {
        // The analytics event is logged before ForgotPasswordActivity starts.
        Analytics.logEvent("Pwd_Phone", "Forgot Password")
        startActivity(Intent(this, ForgotPasswordActivity::class.java))
      }
      17 -> with(target as PostHeaderBinder) {
        // Unless useAltDateFormat is set, subheading is overwritten with the feed item's round
        // table id, or "" when it has none.
        if (!useAltDateFormat) {
          subheading = if (feedItem.getRoundTableData() != null) feedItem.getRoundTableData().getRoundTableId() else ""
        }
        // An empty subheading means there is no round table to join, and the tap does nothing.
        if (!subheading.isNullOrEmpty()) {
          val rtId: String = subheading!!
          val entity = JalrivanApplication.getInstance().database.anonymousJoinRtDao()
            .findByRtId(rtId)
          // A stored entry for this table whose timeLeft is not above zero blocks the join. For
          // example, with timeLeft 0.0 a new user sees PreLoginDialog, and any other user sees
          // nothing.
          if (entity != null && !(
              entity.timeLeft > 0.0f
              )
          ) {
            if (currentUser.newUser) {
              PreLoginDialog(context, "isAnonymoususerJoined", false).show()
            }
          } else {
            // Otherwise a RoundTableEndPoint service is built on each tap with the app's SSL
            // socket factory.
            val apiService = AnalyticsTracker.createService(
              AppHelper.defaultInstance,
              BitmapSslUtils.getSslSocketFactory(),
              RoundTableEndPoint::class.java,
            )
            // The signed-in JOIN call is built first. For a new user it is replaced by the
            // anonymous call, which passes true to createDeviceInfo, and only the call that
            // remains is enqueued.
            var endpoint = apiService.callRtAction(
              "Bearer " + PrefsHelper.getString(
                "ACCESS_TOKEN",
              ),
              RtActionRequest(
                rtId,
                "JOIN",
                AppHelper.createDeviceInfo("", false),
              ),
            )
            if (currentUser.newUser) {
              endpoint = apiService.callRtAnonymousAction(
                "Bearer " + PrefsHelper.getString(
                  "ACCESS_TOKEN",
                ),
                RtActionRequest(
                  rtId,
                  "JOIN",
                  AppHelper.createDeviceInfo("", true),
                ),
              )
            }
            // The callback gets the binder, the table id and the stored entry, which may be null.
            endpoint.enqueue(JoinRoundTableCallback(target, rtId, entity))
          }
        }
      }
      18 -> ProfileEditActivity.handleClick(target as ProfileEditActivity)
      19 -> with(target as VerifyOtpForDeactivateActivity) {
        // Kind 19 calls the activity's onBackPressed directly rather than going through the
        // dispatcher.
        onBackPressed()
      }
      20 -> with(target as VerifyPasswordForDeactivateActivity) {
        startActivity(Intent(this, ForgotPasswordActivity::class.java))
      }
      21 -> with(target as SnippetActivity) {
        // currentUser must not be null here. A new user gets PreLoginDialog with "NewPost" in
        // place of the snippet screen.
        if (currentUser!!.newUser) {
          PreLoginDialog(this, "NewPost", false).show()
        } else {
          val pm: PackageManager = packageManager
          // On API 33 and higher both READ_MEDIA_IMAGES and CAMERA must be granted. If either is
          // missing, AppState.mediaPermissions is requested with request code 1 and nothing is
          // launched on this tap.
          if (Build.VERSION.SDK_INT >= 33) {
            val perm1 = pm.checkPermission(
              Manifest.permission.READ_MEDIA_IMAGES,
              packageName,
            )
            val perm2 = pm.checkPermission(
              Manifest.permission.CAMERA,
              packageName,
            )
            val permissionsGranted = perm1 == PackageManager.PERMISSION_GRANTED && perm2 == PackageManager.PERMISSION_GRANTED
            if (permissionsGranted) {
              val intent = Intent(
                this,
                BuzzActivity::class.java,
              )
              // The null is cast to Parcelable so putExtra resolves to the Parcelable overload.
              intent.putExtra("EXTRA_POST", null as Parcelable?)
              intent.putExtra("EXTRA_MESSAGE_TYPE", "SNIPPET")
              startActivity(intent)
            } else {
              ActivityCompat.requestPermissions(
                this,
                AppState.mediaPermissions,
                1,
              )
            }
          } else {
            // Below API 33 camera, audio and storage are each checked, and only the missing ones
            // are requested, with requestLimit as the request code.
            val cameraPermission = ContextCompat.checkSelfPermission(
              this,
              Manifest.permission.CAMERA,
            )
            val audioPermission = ContextCompat.checkSelfPermission(
              this,
              Manifest.permission.RECORD_AUDIO,
            )
            val storagePermission = ContextCompat.checkSelfPermission(
              this,
              Manifest.permission.READ_EXTERNAL_STORAGE,
            )
            val permission = ArrayList<String>()
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
              permission.add(Manifest.permission.CAMERA)
            }
            if (audioPermission != PackageManager.PERMISSION_GRANTED) {
              permission.add(Manifest.permission.RECORD_AUDIO)
            }
            if (storagePermission != PackageManager.PERMISSION_GRANTED) {
              permission.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            if (!permission.isEmpty()) {
              requestPermissions(
                permission.toTypedArray(),
                requestLimit,
              )
            }
            // BuzzActivity starts only when no permission was missing, so a tap that triggers a
            // request never launches it.
            val permissionsGranted = permission.isEmpty()
            if (permissionsGranted) {
              val intent = Intent(
                this,
                BuzzActivity::class.java,
              )
              intent.putExtra("EXTRA_POST", null as Parcelable?)
              intent.putExtra("EXTRA_MESSAGE_TYPE", "SNIPPET")
              startActivity(intent)
            }
          }
        }
      }
      22 -> (target as MediaActivity).onBackPressedDispatcher.onBackPressed()
      23 -> (target as ScheduleActivity).apply {
        // attachmentType is set before checkPermissionsAndPick, so the pick that follows runs as
        // an intro video.
        attachmentType = MediaType.VIDEO_INTRO
        checkPermissionsAndPick()
      }
      24 -> (target as ServicesActivity).apply {
        // When the current step view's tag equals 1 the fragment steps back. Otherwise, including
        // when there is no current step view, the screen goes back.
        if (meetingFragment.currentStepView()?.tag == 1) {
          meetingFragment.showPreviousStep()
        } else {
          onBackPressedDispatcher.onBackPressed()
        }
      }
      25 -> {
        val targ = target as MeetingInfoDialog
        val roomCode = targ.binding.meetingId.text
        val rc = roomCode?.trim().toString()
        val name = targ.binding.name.text
        val nam = name?.trim().toString()
        // The meeting id is checked before the name, so only the first problem found is shown.
        if (rc.isBlank()) {
          AppUtils.showToast(
            targ.context,
            targ.context.getString(R.string.error_meeting_id),
          )
        } else if (nam.isBlank()) {
          AppUtils.showToast(
            targ.context,
            targ.context.getString(R.string.error_name),
          )
        } else {
          // The dialog is dismissed before the fields are copied out. header and content are
          // nullable, and each is skipped when null.
          targ.dismiss()
          targ.header?.name = targ.binding.name.text.toString().trim()
          targ.content?.apply {
            passcode = targ.binding.passcode.text.toString()
            // The switches are inverted: a checked audio switch sets isAudioEnabled to false.
            isAudioEnabled = !targ.binding.settingsAudio.isChecked
            isVideoEnabled = !targ.binding.settingsVideo.isChecked
            // roomId gets the trimmed meeting id, while the passcode is kept untrimmed.
            roomId = rc
            this.name = targ.header?.name
          }
          targ.listener(false)
        }
      }
      26 -> (target as ShareInviteDialog).apply {
        // toString never returns null, so the share chooser always opens, and dismiss and onEdit
        // run after it.
        val shareText: String? = binding.meetingDetails.text.toString()
        if (shareText != null) {
          val intent = Intent("android.intent.action.SEND")
          intent.type = "text/plain"
          intent.putExtra("android.intent.extra.TEXT", shareText)
          context.startActivity(Intent.createChooser(intent, context.getString(R.string.meet_share_via)))
        }
        dismiss()
        onEdit()
      }
      27 -> with(target as CalendarMeetingsFragment) {
        // The calendar group is shown, and both the date dropdown and the no-invitations group are
        // hidden through the extensions.
        calendarBinding.calendarGroup.visible()
        calendarBinding.dateDropdown.invisibleIfNotNull()
        calendarBinding.noInvitationsGroup.invisibleIfNotNull()
      }
      28 -> with(target as RoomFragment) {
        // The leave action is logged before the dialog opens.
        loggerViewModel.logActions(
          userData,
          meetingData,
          "BUTTON_LEAVE_IN_OPTIONS_CLICKED",
          null,
        )
        // When the fragment has no activity, the log is still sent but no dialog appears.
        activity?.let { hostActivity ->
          LeaveMeetingDialog(
            hostActivity,
            userData,
            meetingData?.hostUsername,
            LeaveMeetingListenerReference(this),
          ).show()
        }
      }
    }
  }
}
