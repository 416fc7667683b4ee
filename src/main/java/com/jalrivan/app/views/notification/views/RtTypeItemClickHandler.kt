/*
 * Routes a tap on a round-table notification item to the matching action, chosen by the ordinal of
 * the AllRTItemClickEnums value. Some branches call back into RoundTableNotificationsFragment
 * (join, invite, respond), others open screens or sheets, and some build dialogs on the spot. The
 * tapped model and its list position come in with each call and are passed on to the fragment
 * helpers and click listeners. Network calls are only enqueued or handed to listeners, so their
 * results arrive later through callbacks.
 */
package com.jalrivan.app.views.notification.views

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch2.AnalyticsTracker
import app.model4.Roundtable4
import app.model4.Speaker
import app.model4.Speaker2
import app.rt.request.RtActionRequest
import app.roundtable.ui.SpeakerAdapter
import app.util3.AppHelper
import app.util3.Analytics
import app.util5.AppUtils
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.adapter.MultiActionClickListener
import com.jalrivan.app.api.ActionResponse
import com.jalrivan.app.chipview.ChipAdapter
import com.jalrivan.app.chipview.ChipView
import com.jalrivan.app.chipview.Chip2
import com.jalrivan.app.chipview.Chip3
import com.jalrivan.app.roundtable.AcceptRejectBottomSheet
import com.jalrivan.app.roundtable.InviteByNotiActivity
import com.jalrivan.app.roundtable.ListRTDetailsActivity
import com.jalrivan.app.roundtable.RoundTableEndPoint
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.ConfirmClickListener
import com.jalrivan.app.utils.DismissClickListener
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.PrefsHelper
import kotlin.jvm.internal.Ref.ObjectRef
import com.jalrivan.app.allhomevideos.enums.AllRTItemClickEnums
import retrofit2.Call

/**
 * Used as a plain three-argument function, so the list adapter can call it with the action, the
 * tapped model and its position without knowing the fragment.
 */
class RtTypeItemClickHandler(private val receiver: RoundTableNotificationsFragment) : Function3<AllRTItemClickEnums, Roundtable4, Int, Unit> {

    /**
     * Returns nothing. Ordinal 3 and any ordinal above 8 fall through to the empty else branch and
     * do nothing.
     */
    override fun invoke(rtActionType: AllRTItemClickEnums, model: Roundtable4, pos: Int): Unit {

        val fragment: RoundTableNotificationsFragment = this.receiver as RoundTableNotificationsFragment

        // branches follow the action's position in AllRTItemClickEnums
        when (rtActionType.ordinal) {
            0 -> {
                fragment.activity?.let { Analytics.logRoundtableEvent("Share", model, it) }
                // The link is wrapped in an ObjectRef so the callback created below can read the
                // same holder once the request finishes.
                val shareLink = ObjectRef<String>()
                shareLink.element = "https://www.roundtable-app.example/roundtable?id=" + model.id
                // A Retrofit Call does nothing until it is enqueued, so building this request and
                // then replacing it for new users sends only one request.
                var call: Call<ActionResponse> = fragment.roundTableEndPoint!!.callRtAction("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), RtActionRequest(model.id!!, "SHARE", AppHelper.createDeviceInfo("", false)))
                // New users get the anonymous variant, which passes true instead of false to
                // createDeviceInfo.
                if (fragment.getUserModel().newUser) call = fragment.roundTableEndPoint!!.callRtAnonymousAction("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), RtActionRequest(model.id!!, "SHARE", AppHelper.createDeviceInfo("", true)))
                // Asynchronous: ProfileSheetCallback receives the fragment and the link holder and
                // handles the response.
                call.enqueue(ProfileSheetCallback(fragment, shareLink))
            }
            // Owners and co-owner moderators open the full details screen. Everyone else sees a
            // read-only dialog built here.
            1 -> {
                var coownersSetBool = false
                // Uses Kotlin's nullable String.equals, so a missing owner or moderator compares
                // as null instead of throwing.
                if (model.owner?.userId.equals(fragment.getUserModel().id) ||
                    (model.moderator?.username.equals(fragment.getUserModel().username) && model.moderator?.modType.equals("co-owner"))) {
                    coownersSetBool = true
                }
                if (coownersSetBool) {
                    fragment.startActivity(ListRTDetailsActivity.createIntent(fragment.requireActivity(), model.id.toString()))
                } else {
                    val dialog = Dialog(fragment.requireActivity(), R.style.MyCustomTheme1)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    // The dialog cannot be cancelled with back or an outside tap, so the close
                    // icon wired below is the only way out.
                    dialog.setCancelable(false)
                    dialog.setContentView(R.layout.dialog_rt_details)
                    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

                    val listSpeakers = ArrayList<Speaker2>()
                    var minimizedDetailsModel: Speaker2
                    val attachmentUri = ObjectRef<String>()

                    val ivCloseDialog = dialog.findViewById<ImageView>(R.id.cancel_dialog)
                    val rvSpeakers = dialog.findViewById<RecyclerView>(R.id.rv_speakers)
                    val tvDescription = dialog.findViewById<TextView>(R.id.rtDescription)
                    val attachmentName = dialog.findViewById<TextView>(R.id.attachment_name)
                    val docContainer = dialog.findViewById<ConstraintLayout>(R.id.attachment_constraint)
                    val coOwnercontainer = dialog.findViewById<ConstraintLayout>(R.id.clowner)
                    val ivProfile = dialog.findViewById<ImageView>(R.id.image_profile)
                    val tvName = dialog.findViewById<TextView>(R.id.lbl_name)
                    val tvUserName = dialog.findViewById<TextView>(R.id.lbl_usernamespeaker)
                    val chipRt = dialog.findViewById<ChipView>(R.id.chipAddedCategories)
                    val noCatsAvailable = dialog.findViewById<TextView>(R.id.catNoData)
                    val catCardAvailable = dialog.findViewById<ConstraintLayout>(R.id.cat_outer_constraint)
                    val attach4dialog = dialog.findViewById<TextView>(R.id.ato)

                    // A null or empty description hides the view instead of showing blank text.
                    if (model.description.isNullOrEmpty().not())
                        tvDescription.text = model.description
                    else
                        tvDescription.visibility = View.GONE

                    // The adapter and chip layout are set before any chip list is given to the
                    // view.
                    chipRt.setAdapter(ChipAdapter(fragment.requireActivity()))
                    chipRt.setChipLayoutRes(R.layout.chip_without_close)
                    if (!model.category.isNullOrEmpty()) {
                        val myChipsList = ArrayList<Chip2>()
                        chipRt.visibility = View.VISIBLE
                        for (chip in model.category!!) {
                            // Each category entry is turned into text with toString and trimmed
                            // before it becomes a chip.
                            val tag = chip.toString().trim()
                            myChipsList.add(Chip3(tag))
                            chipRt.setChipList(myChipsList)
                        }
                    } else {
                        catCardAvailable.visibility = View.GONE
                    }
                    // Only the first docMedia entry is shown. Its URL is built from the owner id,
                    // the round-table id and the entry's temp file name.
                    if (!model.docMedia.isNullOrEmpty()) {
                        attachmentUri.element = "https://beta-public-cdn.roundtable-app.example/uploads/" + model.owner?.userId + "/roundtable/" + model.id + "/document/" + model.docMedia?.get(0)?.metadata?.tempFilename
                        attachmentName.text = model.docMedia?.get(0)?.metadata?.orignalFilename.toString()
                        // The listener gets the ObjectRef holding the URL, not a copy of the
                        // string.
                        docContainer.setOnClickListener(com.beldetro.pro.uikit.ui_components.messages.thread_message_list.DispatchingClickListener(attachmentUri, 20, fragment))
                    } else {
                        // With no document, both the attachment label and its container are
                        // hidden.
                        AppUtils.goneIfNotNull(attach4dialog)
                        AppUtils.goneIfNotNull(docContainer)
                    }

                    ivCloseDialog.setOnClickListener { dialog.dismiss() }

                    // A null anonymous flag counts as not anonymous, so the owner block is shown.
                    if ((model.owner?.anonymousFlag ?: false) == false) {
                        coOwnercontainer.visibility = View.VISIBLE
                        tvName.text = model.owner?.name
                        tvUserName.text = "@" + model.owner?.username
                    } else {
                        coOwnercontainer.visibility = View.GONE
                    }

                    // The profile image is requested whatever the anonymous flag is.
                    val profileUrl = "https://useronboarding.roundtable-app.example/user/profile-photo/" + model.owner?.username + "/medium"
                    ImageUtils.loadProfileImage(fragment.requireActivity(), profileUrl, ivProfile)

                    tvUserName.setOnClickListener(MultiActionClickListener(fragment, 17, model))

                    // The cast does not copy the list, so the removals below also shrink
                    // model.speakers itself.
                    val plist = model.speakers as ArrayList<Speaker>
                    if (plist.size > 0) {
                        // Walking the indices from the end keeps removal safe. With speakers [A,
                        // B(2), C], index 2 keeps C, index 1 removes B, and index 0 is still A.
                        for (itterator in plist.indices.reversed()) {
                            if (plist[itterator].hasConfirmed != null && plist[itterator].hasConfirmed == 2) {
                                plist.removeAt(itterator) // drop speakers whose confirmation status is 2
                            }
                        }
                    }

                    // Only speakers of type "Normal" (any case) whose status is 1 become Panelist
                    // rows. All others stay in plist but get no row.
                    for (q in 0 until plist.size) {
                        minimizedDetailsModel = Speaker2()
                        minimizedDetailsModel.speakerName = plist[q]?.name
                        minimizedDetailsModel.intro = plist[q]!!.bio
                        minimizedDetailsModel.username = plist[q]!!.username
                        minimizedDetailsModel.has_confirmed = plist[q]!!.hasConfirmed

                        if (plist[q]!!.type.equals("Normal", ignoreCase = true)) {
                            if (minimizedDetailsModel.has_confirmed != null && minimizedDetailsModel.has_confirmed == 1) {
                                minimizedDetailsModel.type = "Panelist"
                                listSpeakers.add(minimizedDetailsModel)
                            }

                        }
                    }
                    // The moderator row is built after the panelists but inserted at index 0
                    // further down, so it always comes first.
                    minimizedDetailsModel = Speaker2() //moderator
                    minimizedDetailsModel.speakerName = model.moderator?.name
                    minimizedDetailsModel.username = model.moderator?.username
                    minimizedDetailsModel.intro = model.moderator?.bio
                    minimizedDetailsModel.type = "Moderator"
                    minimizedDetailsModel.has_confirmed = model.moderator?.hasConfirmed

                    // An empty plist (no speakers left) adds the no-panelist placeholder. A
                    // non-empty plist where nobody qualified adds the awaiting-confirmation
                    // placeholder instead. For example, one unconfirmed "Normal" speaker gives
                    // [moderator, awaiting].
                    if (plist.size == 0) {
                        val noPanelistModel = Speaker2()
                        noPanelistModel.speakerName = "nopan"
                        noPanelistModel.username = "nopan"
                        noPanelistModel.intro = fragment.getString(R.string.no_panelist)
                        noPanelistModel.type = "nopan"
                        noPanelistModel.has_confirmed = 0
                        listSpeakers.add(noPanelistModel)
                    } else {
                        if (listSpeakers.size == 0) {
                            val awaitingModel = Speaker2()
                            awaitingModel.type = "nopan"
                            awaitingModel.intro = fragment.getString(R.string.confirmawait)
                            listSpeakers.add(awaitingModel)
                        }
                    }

                    // Example: two confirmed panelists give [moderator, panelist, panelist].
                    listSpeakers.add(0, minimizedDetailsModel)
                    val speakerAdapter = SpeakerAdapter(listSpeakers, fragment.requireActivity(), null, "", false, false)
                    rvSpeakers.setHasFixedSize(true)
                    rvSpeakers.layoutManager = LinearLayoutManager(fragment.requireActivity(), LinearLayoutManager.VERTICAL, false)
                    rvSpeakers.adapter = speakerAdapter
                    dialog.show()
                }
            }
            2 -> {
                // The tapped model is stored on the fragment before any branch runs, including
                // branches that end with no action.
                fragment.rtData = model
                if (model.activeFlag == true) {
                    // A null or non-"private" openToAll (case-insensitive) joins directly. For
                    // private rooms, was_invited must be non-null or the !! throws.
                    if (!model.openToAll.equals("private", true)) {
                        fragment.joinRoundTable(model.id!!, model, pos)
                    } else if (model.was_invited!!) {
                        fragment.joinRoundTable(model.id!!, model, pos)
                    } else {
                        // A private, non-invited tap by an existing user does nothing.
                        if (fragment.getUserModel().newUser) {
                            PreLoginDialog(fragment.requireContext(), "RequestAccessClick", false).show()
                        }
                    }
                } else if ((model.upcomingFlag == true)) {
                    // New users always get the pre-login dialog and return here, before the
                    // privacy check below runs.
                    if (fragment.getUserModel().newUser) {
                        PreLoginDialog(fragment.requireContext(), "SetReminderClick", false).show()
                        return
                    }
                    // For private rooms, a non-invited tap returns before the reminder dialog is
                    // built.
                    if (model.openToAll.equals("private", true)) {
                        if(!model.was_invited!!) {
                            if (fragment.getUserModel().newUser) {
                                PreLoginDialog(fragment.requireContext(), "RequestAccessClick", false).show()
                            }
                            return
                        }
                    }
                    // A status of 0 or 1 counts as already set. Because of short-circuiting,
                    // reminderSet is only read, and must be non-null, when the status is anything
                    // else, such as 2 or null.
                    val moderatorhasConfirmed =  model.hasConfirmed == 1 || model.hasConfirmed == 0
                    val reminderset  = moderatorhasConfirmed || model.reminderSet!!
                    val rid: String? = model.id
                    // Inflated with no parent because AlertDialog.setView attaches it.
                    val view = LayoutInflater.from(fragment.context).inflate(R.layout.requestaccess_dg, null)
                    val alert = AlertDialog.Builder(fragment.requireActivity()).create()
                    alert.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    alert.setView(view)
                    val msg = view.findViewById<View>(R.id.txt_reponse_msg) as TextView
                    val p = view.findViewById<View>(R.id.btn_okay) as Button
                    val n = view.findViewById<View>(R.id.btnNegative) as Button
                    // A new service instance is built on each tap, using the app's SSL socket
                    // factory.
                    val roundTableEndPoint: RoundTableEndPoint? = app.util.SpecialEffectsUtils.createServiceWith(AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), RoundTableEndPoint::class.java)

                    // Holder stays null when the reminder is already set, so the confirm listener
                    // then receives no request.
                    val call = ObjectRef<Call<conference.StatusResponse>?>()

                    // Already set: one OK button and an informational message. Not set: Yes/No
                    // buttons and a prepared setReminderRT call that is not yet enqueued.
                    if (reminderset == true) {
                        msg.text = fragment.getString(R.string.rt_not_started_yet_will_notify_once_ready_to_join)
                        n.visibility = View.GONE
                        p.text = fragment.getString(R.string.btn_ok)
                    } else {
                        p.text = fragment.getString(R.string.yes)
                        n.visibility = View.VISIBLE
                        msg.text = fragment.getString(R.string.do_you_want_to_get_notify_once_rt_ready)
                        call.element = roundTableEndPoint?.setReminderRT("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), rid)
                    }
                    // The confirm listener gets the button, fragment, position, dialog and the
                    // call holder, and decides what to do with them.
                    p.setOnClickListener(ConfirmClickListener(p, fragment, pos, alert, call))

                    n.setOnClickListener(DismissClickListener(alert, 1))
                    alert.show()
                } else if (model.happenedFlag == true) {
                    // Past sessions apply the same private-room rule as upcoming ones before
                    // playback is offered.
                    if (model.openToAll.equals("private", true)) {
                        if(!model.was_invited!!) {
                            if (fragment.getUserModel().newUser) {
                                PreLoginDialog(fragment.requireContext(), "RequestAccessClick", false).show()
                            }
                            return
                        }
                    }

                    // Playback opens only when the session is not cancelled (is_cancelled is not
                    // 1), joinCount is not 0, and openToAll is not exactly "secret". This
                    // comparison is case-sensitive, unlike the "private" checks.
                    if (model.is_cancelled != 1 && model.joinCount != 0 && !model.openToAll.equals("secret", ignoreCase = false)) {
                        val intent = Intent(fragment.requireContext(), PlayRTRecordings::class.java)
                        intent.putExtra("R_ID", model.id)
                        fragment.requireContext().startActivity(intent)
                        Analytics.logEvent("Roundtable_PastPlay", "Roundtable")
                    }
                }
            }
            // Both invite branches share sendVisitorInvites and differ only in the two boolean
            // flags.
            4 -> {
                fragment.sendVisitorInvites(pos, model.id!!, true, false)
            }
            5 -> {
                fragment.sendVisitorInvites(pos, model.id!!, false, true)
            }
            // Accept and reject both go through respondToInvite, with the constant telling which
            // response to send.
            6 -> {
                fragment.respondToInvite(pos, AllRTItemClickEnums.ACCEPT_INVITE,model)
            }
            7 -> {
                fragment.respondToInvite(pos, AllRTItemClickEnums.REJECT_INVITE,model)
            }
            8 -> {
                val roundtableId = model.id
                // The id is stored on the fragment before the owner check, so it is set on both
                // paths.
                fragment.currentRtId = roundtableId

                // owner_flag must be non-null. Owners get a bottom sheet that receives the id
                // through its arguments Bundle.
                if (model.owner_flag!!) {
                    val bottomSheetDialogFragment = AcceptRejectBottomSheet()
                    val bundle = Bundle()
                    bundle.putString("roundtableid", model.id)
                    bottomSheetDialogFragment.arguments = bundle
                    bottomSheetDialogFragment.show(fragment.requireActivity().supportFragmentManager, "ModalBottomSheet")
                } else {
                    // inviteBy must be non-null or !! throws. An empty list opens nothing.
                    if (model.inviteBy?.size!! > 0) {
                        val intInvite = Intent(fragment.requireActivity(), InviteByNotiActivity::class.java)
                        intInvite.putExtra("nt_id", model.nt_id)
                        fragment.startActivity(intInvite)
                    }
                }

            }
            else -> {}
        }
    }

}

/** Whether the round table's owner posts anonymously. */
private val app.model4.Owner6.anonymousFlag: Boolean? get() = anonymous
