package com.beldetro.pro.uikit.ui_components.groups.add_members

import android.app.DatePickerDialog
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldetro.pro.uikit.ui_components.groups.admin_moderator_list.BeldeTroAdminModeratorList
import com.beldetro.pro.uikit.ui_components.groups.group_details.BeldeTroGroupDetailActivity
import com.beldetro.pro.uikit.ui_components.messages.message_actions.BeldeTroMessageActions
import com.beldetro.pro.uikit.ui_components.users.user_details.BeldeTroSharedMediaActivity
import com.google.android.material.card.MaterialCardView
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.dialog.RoundTableDetailsDialog
import com.jalrivan.app.allhomevideos.fragment.AllIxdeDexFragment
import com.jalrivan.app.allhomevideos.fragment.RtListingFragment
import com.jalrivan.app.api.home.WebviewActivityNew
import com.jalrivan.app.buzz.AddPostBottomSheet
import com.jalrivan.app.buzz.K4videoTrimCustom
import com.jalrivan.app.feedback.FeedbackActivity
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.roundtable.AddNewTitleRTActivity
import com.jalrivan.app.roundtable.AllEpisodesRTActivity
import com.jalrivan.app.roundtable.AcceptRejectBottomSheet
import com.jalrivan.app.roundtable.AwesomeRTActivity
import com.jalrivan.app.roundtable.InviteByNotiActivity
import com.jalrivan.app.roundtable.InviteRTActivity
import com.jalrivan.app.roundtable.InviteesListActivity
import com.jalrivan.app.roundtable.ModerPanelRTActivity
import com.jalrivan.app.roundtable.PastRtActivity
import com.jalrivan.app.roundtable.PicDocAttachRtActivity
import com.jalrivan.app.roundtable.RtTypeActivity
import com.jalrivan.app.roundtable.SearchInviteMoreActivity
import com.jalrivan.app.roundtable.SearchDateListener
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.jalrivan.app.roundtable.view.dialog.ExtendTimeSheet
import com.jalrivan.app.roundtable.view.dialog.PostDialog
import com.jalrivan.app.roundtable.view.dialog.PostMenuClickListener
import com.jalrivan.app.scrolls.activities.ScrollsActivity
import app.dispatch2.CallbackAdapter2
import com.prinoria.domain.model.LibRtMutedUserData
import app.category.ShortVideosData
import app.core.AppState
import app.util5.AppUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import org.json.JSONException

class c_2(val target: Any, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> BeldeTroAddGroupMembers.onToolbarNavigationClick(target as BeldeTroAddGroupMembers, view)
            1 -> BeldeTroAdminModeratorList.onToolbarNavigationClick(target as BeldeTroAdminModeratorList, view)
            2 -> BeldeTroGroupDetailActivity.onPrimaryTapClick(target as BeldeTroGroupDetailActivity, view)
            3 -> BeldeTroMessageActions.onCopyClick(target as BeldeTroMessageActions, view)
            4 -> BeldeTroSharedMediaActivity.onToolbarNavigationClick(target as BeldeTroSharedMediaActivity, view)
            6 -> {
                val cat = target as ShortVideosData
                if (cat.category.equals("bol_khul_ke", true))
                    ScrollsActivity.startWithRedirect(
                        view.context,
                        cat.Id,
                        AppState.talkScrollType,
                    )
                else if (cat.category.equals("snip_it", true))
                    ScrollsActivity.startWithRedirect(
                        view.context,
                        cat.Id,
                        AppState.snipItScrollType,
                    )
                else if (cat.category.equals("khabar_khul_ke", true))
                    ScrollsActivity.startWithRedirect(
                        view.context,
                        cat.Id,
                        AppState.newsScrollType,
                    )
                else
                    ScrollsActivity.startWithRedirect(
                        view.context,
                        cat.Id,
                        AppState.defaultScrollType,
                    )
            }

            7 -> {
                val dialog = target as RoundTableDetailsDialog
                if (dialog.title != null) {
                    val intent = Intent(
                        dialog.context,
                        WebviewActivityNew::class.java,
                    )
                    intent.putExtra("url", dialog.title)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    dialog.context?.startActivity(intent)
                }
            }

            8 -> {
                (target as AllIxdeDexFragment).also {
                    it.startActivity(
                        ScrollsActivity.newIntent(
                            it.requireActivity(),
                            AppState.homeScrollType,
                        ),
                    )
                }
            }

            9 -> {
                (target as RtListingFragment).also {
                    it.actionListener?.onPostSubmitted(
                        "upcoming",
                        false,
                        it.getString(R.string.upcoming),
                        false,
                    )
                    it.binding?.layoutStickyHome?.tabGroup?.clearCheck()
                }
            }

            10 -> {
                (target as AddPostBottomSheet).also {
                    it.activity!!.finish()
                    it.dismiss()
                }
            }

            11 -> (target as K4videoTrimCustom).also {
                if (it.videoView.isPlaying) {
                    it.playIcon.visibility = View.VISIBLE
                    it.controller.hide()
                    it.progressHandler.removeMessages(2)
                    it.videoView.pause()
                    it.controller.hide()
                } else {
                    it.playIcon.visibility = View.GONE
                    if (it.seekPending) {
                        it.seekPending = false
                        it.videoView.seekTo(it.seekPosition)
                    }
                    it.progressHandler.sendEmptyMessage(2)
                    it.videoView.start()
                    it.controller.show(0)
                }
                it.controller.setAnchorView(it.videoView)
                it.videoView.setMediaController(it.controller)
                it.controller.show()
                it.controller.setBackgroundColor(ContextCompat.getColor(it.context, R.color.white))
            }

            12 -> (target as FeedbackActivity).onBackPressed()
            13 -> (target as ProfileActivity).onBackPressed()
            14 -> (target as AlertDialog).dismiss()
            15 -> (target as AllEpisodesRTActivity).finish()
            16 -> (target as AwesomeRTActivity).also {
                it.startActivity(
                    Intent(it, InviteRTActivity::class.java),
                )
            }

            17 -> (target as AcceptRejectBottomSheet).also {
                it.selectedMode = 2
                (it.getCachedView(R.id.recycler_rt_notimsg) as RecyclerView).adapter = null
                it.items = ArrayList()
                (it.getCachedView(R.id.accepted) as TextView).setBackgroundResource(R.drawable.background_border)
                (it.getCachedView(R.id.rejected) as TextView).setBackgroundResource(R.drawable.background_border_red)
                (it.getCachedView(R.id.accepted) as TextView).setTextColor(
                    it.resources.getColor(
                        R.color.cc_grey_text,
                    ),
                )
                (it.getCachedView(R.id.rejected) as TextView).setTextColor(
                    it.resources.getColor(com.beldetro.pro.uikit.R.color.klgrey),
                )
                it.sendRequest("0", "reject")
            }

            18 -> (target as InviteByNotiActivity).onBackPressed()
            19 -> (target as InviteRTActivity).also {
                if (!it.followersSelected) {
                    (it.getCachedView(R.id.all_followers) as ImageView).setImageDrawable(
                        it.resources.getDrawable(R.drawable.ic_tick_green),
                    )
                    it.followersSelected = true
                } else {
                    (it.getCachedView(R.id.all_followers) as ImageView).setImageDrawable(
                        it.resources.getDrawable(R.drawable.ic_circle_fill_new),
                    )
                    it.followersSelected = false
                }
                it.updateInviteButtonState()
            }

            20 -> (target as InviteesListActivity).onBackPressed()
            21 -> (target as ModerPanelRTActivity).also {
                it.findViewById<EditText>(R.id.tag).setText("")
                it.findViewById<EditText>(R.id.tag).isEnabled = true
                it.findViewById<ImageView>(R.id.cancelPan).visibility = View.GONE
                it.findViewById<EditText>(R.id.tag).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_search_new,
                    0,
                )
            }

            22 -> (target as PastRtActivity).also {
                val dateFormatOutput = SimpleDateFormat("yyyy-MM-dd")
                SimpleDateFormat("dd MMM yy")
                val datePickerDialog =
                    DatePickerDialog(
                        it,
                        SearchDateListener(it, dateFormatOutput),
                        it.selectedYear!!,
                        it.selectedMonth!!,
                        it.selectedDay!!,
                    )
                it.datePickerDialog = datePickerDialog
                datePickerDialog.show()
            }

            23 -> {
                val c = (target as PicDocAttachRtActivity)
                AppUtils.toggleCardVisibility((c.findCachedView(R.id.iIconAttachDocumentCardView) as MaterialCardView))
            }

            24 -> (target as RtTypeActivity).also {
                try {
                    AppState.roundTableJson.put("r_type", it.selectedType)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                val intent = Intent(it, AddNewTitleRTActivity::class.java)
                intent.putExtra("typename", AppState.roundTableJson.toString())
                if (it.editApiCall.isNotEmpty()) {
                    intent.putExtra("jsoneditobj", it.rtJson)
                    intent.putExtra("editApicall", it.editApiCall)
                }
                it.startActivity(intent)
            }

            25 -> (target as SearchInviteMoreActivity).onBackPressed()

            26 -> {
                val activity = target as RoundTableActivity
                activity.popupMenu.setOnMenuItemClickListener(activity)
                activity.popupMenu.show()
            }

            27 -> (target as LibRtMutedUserData).also {
                view.context.startActivity(
                    ProfileActivity.ProfileIntents.createIntentWithTab(
                        view.context,
                        it.userId,
                        1,
                    ),
                )
            }

            28 -> (target as ExtendTimeSheet).also {
                val t = (it.binding?.bottomLabel as AutoCompleteTextView?)?.text?.toString()?.toIntOrNull()
                    ?: return@also
                it.onExtend.invoke(t)
                it.dismissAllowingStateLoss()
            }

            else -> {
                val postDialog = target as PostDialog
                val anchor = postDialog.wildCardDialogBinding.options
                val context = postDialog.context
                val contextWrapper = ContextThemeWrapper(context, R.style.popupMenuStyle2)
                val popup = PopupMenu(contextWrapper, anchor, Gravity.END)
                popup.menu.add(0, 0, 0, context.getString(R.string.copy_link_text_share))
                popup.setOnMenuItemClickListener(PostMenuClickListener(postDialog, postDialog.post))
                popup.show()
            }
        }
    }
}
