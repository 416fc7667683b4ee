/*
 * Routes a click to one of many screen-specific actions, chosen by an integer action code given at
 * construction together with the object the action works on. Each branch casts that object to the
 * type it expects and then does one of three things: calls that type's own handler, changes its
 * views or state, or starts a network request, a screen or a coroutine. Network branches build a
 * Retrofit client per click, add the stored access token as a Bearer header and pass the result to
 * a callback that holds the screen. Round table creation shares its JSON payload with other
 * screens through AppState.
 */
package com.beldetro.pro.uikit.ui_components.chats

import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.activity.ComponentActivity
import androidx.lifecycle.MutableLiveData
import com.beldetro.pro.uikit.ui_components.groups.group_list.BeldeTroGroupList
import com.beldetro.pro.uikit.ui_components.messages.forward_message.BeldeTroForwardMessageActivity
import com.beldetro.pro.uikit.ui_components.users.user_details.BeldeTroUserDetailScreenActivity
import com.google.android.material.card.MaterialCardView
import com.google.gson.JsonObject
import com.jalrivan.app.R
import com.jalrivan.app.WelcomeActivity
import com.jalrivan.app.allhomevideos.dialog.RoundTableDetailsDialog
import com.jalrivan.app.allhomevideos.fragment.AllIxdeDexFragment
import com.jalrivan.app.buzz.K4videoTrimCustom
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.profile.adapter.PendingProfileAdapter
import com.jalrivan.app.profile.reactivationAccount.ReactivationAccountActivity
import com.jalrivan.app.report.ReportPostCallback
import com.jalrivan.app.report.ReportPostDescriptionActivity
import com.jalrivan.app.roundtable.AddNewTitleRTActivity
import com.jalrivan.app.roundtable.BroadcastMessageAdapter
import com.jalrivan.app.roundtable.InviteRTActivity
import com.jalrivan.app.roundtable.ModerPanelRTActivity
import com.jalrivan.app.roundtable.NatureRTActivity
import com.jalrivan.app.roundtable.PastRtActivity
import com.jalrivan.app.roundtable.RtTypeActivity
import com.jalrivan.app.roundtable.SelectScheduleRTActivity
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.jalrivan.app.roundtable.view.dialog.ConfirmationSheet
import com.jalrivan.app.roundtable.view.dialog.NotifiedDialog
import com.jalrivan.app.roundtable.view.fragment.ChatFragment
import com.jalrivan.app.roundtable.view.fragment.ParticipantFragment
import com.jalrivan.app.roundtable.view.fragment.RoundTableInteractionFragment
import com.jalrivan.app.roundtable.view.fragment.StarMessageFragment
import com.jalrivan.app.scrolls.activities.ScrollsActivity
import com.jalrivan.app.settings.accountsettings.AccountSettingsApis
import com.jalrivan.app.useronboarding.useronboardig.UserEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.profile.RetrofitClientFactory
import com.prinoria.viewmodel.RaiseHandChatSender
import com.prinoria.viewmodel.SendPanelistChatMessageAction
import androidx.core.os.bundleOf
import io.livekit.android.room.participant.Participant
import app.core.AppState
import app.core.ProfileImageUploadCallback
import app.category.ContentSection
import app.util.SpecialEffectsUtils
import app.util3.AppHelper
import app.util5.AppUtils
import app.callbacks.UsernameUpdateCallback
import app.roundtable.ParticipantEvent
import app.report.model.ReportContentRequest
import com.jalrivan.app.utils.ToastUtils
import kotlinx.coroutines.launch
import org.json.JSONException
import java.util.Calendar
import java.util.Locale

/**
 * Click listener shared by several screens; [actionType] selects which action runs for [target].
 */
class MultiActionClickListener(val target: Any, val actionType: Int) : View.OnClickListener {
    /**
     * The same instance can be set on several views; the view passed in supplies the context for
     * launches and for a few handler delegations.
     */
    override fun onClick(view: View) {
        val owner = target
        // Each branch casts the target, so a code paired with the wrong target type throws
        // ClassCastException. Codes with no branch of their own, including 4, fall to the
        // ParticipantFragment branch.
        when (actionType) {
        0 -> {
            // Hands the cast owner and the clicked view to the handler on that type's companion;
            // the first four codes all follow this pattern.
            BeldeTroConversationList.handleClick(owner as BeldeTroConversationList, view)
            return
        }

        1 -> {
            BeldeTroGroupList.handleClick(owner as BeldeTroGroupList, view)
            return
        }

        2 -> {
            BeldeTroForwardMessageActivity.handleClick(owner as BeldeTroForwardMessageActivity, view)
            return
        }

        3 -> {
            BeldeTroUserDetailScreenActivity.handleClick(owner as BeldeTroUserDetailScreenActivity, view)
            return
        }

        5 -> {
            // The activity must already hold the encoded image, the multipart photo part and the
            // name body before this click.
            val activity = owner as WelcomeActivity
            // Reading the lateinit property fails fast when no image has been encoded yet
            activity.imageBytes
            val part = activity.profilePhotoPart
            // enqueue is asynchronous, so onClick returns at once and ProfileImageUploadCallback
            // gets the upload result with the activity.
            RetrofitClientFactory.createClient(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager())
                .create(AccountSettingsApis::class.java)
                .uploadProfilePicture("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), part, activity.profileNameBody)
                .enqueue(ProfileImageUploadCallback(activity))
            return
        }

        6 -> {
            val section = owner as ContentSection
            // Categories match ignoring case, so "Snip_It" picks the same scroll type as
            // "snip_it".
            if (section.category.equals("bol_khul_ke", true)) {
                val context = view.context
                val intentContext = view.context
                val scrollType = AppState.bolJalriVanScrollType
                context.startActivity(ScrollsActivity.newIntent(intentContext, scrollType))
            } else {
                if (section.category.equals("snip_it", true)) {
                    val context = view.context
                    val intentContext = view.context
                    val scrollType = AppState.snipItScrollType
                    context.startActivity(ScrollsActivity.newIntent(intentContext, scrollType))
                } else {
                    if (section.category.equals("khabar_khul_ke", true)) {
                        val context = view.context
                        val intentContext = view.context
                        val scrollType = AppState.khabarJalriVanScrollType
                        context.startActivity(ScrollsActivity.newIntent(intentContext, scrollType))
                    } else {
                        // Any other category, including an empty one, opens the scrolls screen
                        // with the default scroll type.
                        val context = view.context
                        val intentContext = view.context
                        val scrollType = AppState.defaultScrollType
                        context.startActivity(ScrollsActivity.newIntent(intentContext, scrollType))
                    }
                }
            }
            return
        }

        7 -> {
            val dialog = owner as RoundTableDetailsDialog
            dialog.dismiss()
            return
        }

        8 -> {
            val fragment = owner as AllIxdeDexFragment
            // requireActivity throws IllegalStateException if the fragment is not attached when
            // clicked.
            val hostActivity = fragment.requireActivity()
            val scrollType = AppState.snipItScrollType
            fragment.startActivity(ScrollsActivity.newIntent(hostActivity, scrollType))
            return
        }

        9 -> {
            val trimmer = owner as K4videoTrimCustom
            trimmer.handleClick()
            return
        }

        10 -> {
            val activity = owner as DashboardActivity
            // The "needs update" flag is cleared before the request is sent, whatever the server
            // later answers.
            PrefsHelper.putBoolean("KEY_IS_USERNAME_NEEDS_TO_UPDATE", false)
            // The trim predicate drops leading and trailing spaces and ASCII control characters,
            // so " bob\n" becomes "bob".
            val username = activity.usernameEdit.text.toString().trim { it <= ' ' }
            AppUtils.showProgressDialog(activity, true)
            val request = JsonObject()
            // If building a property throws, the stack trace is printed and the partly filled
            // request is still sent.
            try {
                request.addProperty("new_username", username)
                request.addProperty("old_user_name", activity.userModel.username)
                request.addProperty("store_old_username", false)
                request.addProperty("restore_flag", false)
                request.add("device_info", AppHelper.createDeviceInfo("UPDATE_USERNAME", false))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val apis = RetrofitClientFactory.createClient(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager()).create(
                AccountSettingsApis::class.java
            )
            // The same API instance goes to the callback along with the trimmed name, so the
            // callback can make further calls with it.
            apis.updateUsername("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), request).enqueue(UsernameUpdateCallback(activity, username, apis))
            return
        }

        11 -> {
            val adapter = owner as PendingProfileAdapter
            adapter.clickListener.invoke()
            return
        }

        12 -> {
            val activity = owner as ReactivationAccountActivity
            activity.onBackPressed()
            return
        }

        13 -> {
            val activity = owner as ReportPostDescriptionActivity
            val endPoint = SpecialEffectsUtils.createServiceWith(AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), UserEndPoint::class.java)
            val token = "Bearer " + PrefsHelper.getString("ACCESS_TOKEN")
            val reason = activity.selectedReason
            val contentModel = activity.reportContentModel
            val binding = activity.binding
            // The description is read from the binding's primaryData view, which must be an
            // EditText or the cast fails.
            val description = (binding.primaryData as EditText).text.toString()
            val typeModel = activity.reportContentModel
            val type = typeModel.contentType.toString()
            val contentId = contentModel.contentId
            val call = endPoint.reportContent(token, ReportContentRequest(reason, contentId, description, type))
            // The progress dialog is shown before the call is queued; ReportPostCallback gets the
            // activity to handle the response.
            AppUtils.showProgressDialog(activity, false)
            call.enqueue(ReportPostCallback(activity))
            return
        }

        14 -> {
            val activity = owner as AddNewTitleRTActivity
            try {
                // Name and description go into the shared AppState.roundTableJson, which the
                // schedule screen in the other branch also receives as a string.
                AppState.roundTableJson.put("name", activity.binding.etTitle.text.toString())
                AppState.roundTableJson.put("description", activity.binding.etDescription.text.toString().trim().toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Only recording-based round tables check the start time here; other types go straight
            // to schedule selection.
            if (activity.rType == "RECORDING_BASED") {
                // This calendar holds the current moment and is the baseline for the past or
                // future check below.
                val instance = Calendar.getInstance(Locale.ENGLISH)
                val parsedHour = activity.hour.toString().toInt()
                // When "now" is selected, the time-of-day fields are left unchanged and only the
                // date fields below are set.
                if (!activity.isSelectedNow) {
                    // Convert the picked 12-hour value to a 24-hour one
                    val adjustedHour = if (activity.hour.toString().toInt() >= 12 && activity.amPm.equals(
                            "AM",
                            true
                        )
                    ) activity.hour.toString()
                        .toInt() - 12 else parsedHour
                    // Worked values: 12 AM gives 0, 3 PM gives 15, 12 PM stays 12 and 9 AM stays
                    // 9.
                    val hourOfDay = if (activity.hour.toString().toInt() < 12 && activity.amPm.equals(
                            "PM",
                            true
                        )
                    ) activity.hour.toString().toInt() + 12 else adjustedHour
                    // Integer field keys are java.util.Calendar field constants; second and
                    // millisecond are copied from now, then AM_PM, HOUR_OF_DAY and MINUTE are set
                    // from the picker.
                    activity.selectedTime.set('\r'.code, instance.get('\r'.code))
                    activity.selectedTime.set('\u000e'.code, instance.get('\u000e'.code))
                    activity.selectedTime.set(
                        9,
                        if (activity.amPm.equals("AM", false)) 0 else 1
                    )
                    activity.selectedTime.set(11, hourOfDay)
                    val calendar = activity.selectedTime
                    val minute = activity.minute
                    // The minute must be non-null here, or the !! throws NullPointerException.
                    calendar.set(12, (minute?.toInt() ?: null)!!)
                }
                activity.selectedTime.set(5, activity.selectedDay)
                // Calendar months are zero-based, so a one-based value of 3 for March is stored as
                // 2 unless the activity marks it as already indexed.
                if (activity.monthAlreadyIndexed) {
                    activity.selectedTime.set(2, activity.selectedMonth)
                } else {
                    activity.selectedTime.set(2, activity.selectedMonth - 1)
                }
                activity.selectedTime.set(1, activity.selectedYear)
                // Three outcomes: "now" or a later time opens the moderator panel, an earlier time
                // shows an error toast, and an equal time shows its own toast and stops.
                if (activity.isSelectedNow || activity.selectedTime.after(
                        instance
                    )
                ) {
                    activity.openModerPanel()
                } else if (activity.selectedTime.time.compareTo(
                        instance.time
                    ) < 0
                ) {
                    ToastUtils.showToast(
                        activity,
                        activity.getString(R.string.start_time_must_be_greater_than_or_equal_to_current)
                    )
                } else {
                    // Reached only when the chosen time is neither after nor before now.
                    if (activity.selectedTime.time == instance.time) {
                        ToastUtils.showToast(
                            activity,
                            activity.getString(R.string.start_cannot_same_as_current)
                        )
                        return
                    }
                    activity.openModerPanel()
                }
            } else {
                val intent = Intent(activity, SelectScheduleRTActivity::class.java)
                intent.putExtra("jobjsend", AppState.roundTableJson.toString())
                // Edit extras are added only when editApicall is non-empty, so a new round table
                // does not carry them.
                if (activity.editApicall.length > 0) {
                    intent.putExtra("jsoneditobj", activity.editJson)
                    intent.putExtra("editApicall", activity.editApicall)
                }
                activity.startActivity(intent)
            }
            return
        }

        15 -> {
            val dialog = owner as DatePickerDialog
            // Minimum date is reset to the current time on every click before showing, so days
            // before today cannot be picked.
            dialog.datePicker.minDate = Calendar.getInstance(Locale.ENGLISH).timeInMillis
            dialog.show()
            return
        }

        16 -> {
            val activity = owner as InviteRTActivity
            AppUtils.toggleCardVisibility(activity.findViewById<MaterialCardView>(R.id.iIconInviteCardView))
            return
        }

        17 -> {
            val player = owner as com.google.android.exoplayer2.ExoPlayer
            // Only pauses playback; the player is not released, and setting playWhenReady back to
            // true resumes it.
            player.playWhenReady = false
            return
        }

        18 -> {
            val activity = owner as ModerPanelRTActivity
            AppUtils.toggleCardVisibility(activity.findViewById<MaterialCardView>(R.id.iIconModeratorCardView))
            return
        }

        19 -> {
            val activity = owner as NatureRTActivity
            activity.findViewById<RadioButton>(R.id.rbConfidential).isChecked = true
            // The visibility value is set together with the confidential radio button so that the
            // state and the UI agree.
            activity.visibility = "secret"
            return
        }

        20 -> {
            val activity: ComponentActivity = owner as PastRtActivity
            activity.onBackPressed()
            return
        }

        21 -> {
            val activity = owner as RtTypeActivity
            activity.onBackPressed()
            return
        }

        22 -> {
            val adapter = owner as BroadcastMessageAdapter
            val onClose = adapter.onClose
            // With no close callback set, the click does nothing.
            if (onClose != null) {
                onClose.invoke()
                return
            }
            return
        }

        23 -> {
            val activity = owner as RoundTableActivity
            val userData = activity.userData
            val roundTableData = activity.roundTableData
            val fragment = StarMessageFragment()
            // The fragment gets the activity's user and round table data under the "user_data" and
            // "round_table_data" keys.
            fragment.arguments = bundleOf(Pair("user_data", userData), Pair("round_table_data", roundTableData))
            // The new fragment is stored before setActiveEvent runs, and it is shown only if the
            // property is still non-null when read back.
            activity.starMessageFragment = fragment
            activity.setActiveEvent(ParticipantEvent.STAR_MESSAGE)
            val shownFragment = activity.starMessageFragment
            if (shownFragment != null) {
                activity.showFragment(shownFragment)
                return
            }
            return
        }

        24 -> {
            val participant = owner as Participant
            val participantId = participant.identity
            // A null or empty identity skips navigation entirely.
            if (participantId != null && participantId.length > 0) {
                val context = view.context
                val profileId = participant.identity
                // Opens the participant's profile on tab index 1.
                context.startActivity(
                    ProfileActivity.ProfileIntents.createIntentWithTab(
                        view.context,
                        profileId,
                        1
                    )
                )
                return
            }
            return
        }

        25 -> {
            val sheet = owner as ConfirmationSheet
            // The sheet is dismissed first, then the callback gets its confirmationType with
            // R.id.no as the chosen option.
            sheet.dismissAllowingStateLoss()
            val selectedOption = R.id.no
            sheet.onConfirm(sheet.confirmationType, selectedOption)
            return
        }

        26 -> {
            val dialog = owner as NotifiedDialog
            // The listener runs before the dialog is dismissed.
            dialog.listener.invoke()
            dialog.dismiss()
            return
        }

        27 -> {
            val fragment = owner as ChatFragment
            val chatBinding = fragment.binding
            val message = (chatBinding?.message?.text).toString()
            // A blank message returns early, sends nothing and leaves the input as typed.
            if (message.isBlank()) return
            val roundTableData = fragment.roundTableData
            if (roundTableData != null) {
                val roundTableId = roundTableData.id
                if (roundTableId != null) {
                    // The raiseHand flag decides whether the message goes through the panelist
                    // sender or the raise-hand sender.
                    if (!fragment.raiseHand) {
                        val model = fragment.viewModel
                        // The send runs as a coroutine on the view model's scope, so onClick does
                        // not wait for it.
                        AppHelper.getViewModelScope(model).launch {
                            SendPanelistChatMessageAction(model, roundTableId, message)()
                        }
                    } else {
                        (fragment.viewModel.raiseHandMessageLiveData.value as MutableLiveData<Int>).observe(
                            fragment.viewLifecycleOwner,
                            fragment.scrollListener
                        )
                        val model = fragment.viewModel
                        AppHelper.getViewModelScope(model).launch {
                            RaiseHandChatSender(model, roundTableId, message).run()
                        }
                    }
                }
            }
            // The input is cleared after any non-blank message, even when the round table or its
            // id is missing and nothing was sent.
            val inputBinding = fragment.binding
            if (inputBinding == null) {
                return
            }
            val input = inputBinding.message
            input.setText("")
            return
        }

        28 -> {
            val fragment = owner as RoundTableInteractionFragment
            val controlsBinding = fragment.binding
            if (controlsBinding != null) {
                val icon = controlsBinding.iconView
                if (icon != null) {
                    // The icon state is updated before the dialog opens, and only when the binding
                    // and icon both exist.
                    AppUtils.updateIconState(icon)
                }
            }
            val userData = fragment.listener
            if (userData != null) {
                val helper = fragment.helper
                if (helper != null) {
                    // The dialog needs both an id and a name; if either is null, !! throws.
                    val userId = userData.id!!
                    val userName = userData.name!!
                    helper.showDialog(userId, userName)
                    return
                }
                return
            }
            return
        }

        else -> {
            // Catch-all branch for a participant panel: it collapses an open toggle, reports a
            // height to the controller and flips the arrow and panel state.
            val fragment = owner as ParticipantFragment
            val panelBinding = fragment.binding
            // Tags are compared with the boxed Int 1, so a tag stored as the string "1" does not
            // match.
            if (panelBinding?.toggleButton?.tag == 1) {
                fragment.binding?.toggleButton?.callOnClick()
            }
            if (fragment.binding?.arrowIcon?.tag != 1) {
                // Summed height of the header views, or -1 when one of them is missing
                val views = arrayOf<View?>(fragment.binding?.headerText)
                var totalHeight = 0
                var complete = true
                for (headerView in views) {
                    if (headerView == null) {
                        complete = false
                        break
                    }
                    totalHeight += headerView.height
                }
                fragment.controller?.setCount(if (complete) totalHeight else -1)
            } else {
                // An arrow tagged 1 always reports -1, whatever the header height.
                fragment.controller?.setCount(-1)
            }
            val arrowBinding = fragment.binding
            if (arrowBinding != null) {
                val arrow = arrowBinding.arrowIcon
                if (arrow != null) {
                    // An arrow tagged 1 shows the down arrow; any other tag, including null, shows
                    // the up arrow.
                    arrow.setImageResource(if (arrow.tag == 1) R.drawable.down_arrow else R.drawable.up_arrow)
                }
            }
            // Each state helper runs only on views present in the binding; missing ones are
            // skipped.
            fragment.binding?.scrollView?.let { AppUtils.applyPanelState(it) }
            fragment.binding?.arrowIcon?.let { AppUtils.applyArrowState(it) }
            fragment.binding?.secondaryIcon?.let { AppUtils.applyPanelState(it) }
            return
        }
    }
    }
}
