/*
 * Routes a click on a list row to the action its integer actionType selects, with each numbered
 * case handled by its own branch and any other value going to the last one. Each branch casts
 * data, payload and extra to the types it expects, and the meaning and order of those three slots
 * differ from branch to branch. A wrong combination is not caught when the listener is built; it
 * fails with a ClassCastException only when the view is clicked. Most branches hand the click back
 * to a callback on the adapter or activity passed in; the others start an activity or show a popup
 * menu or bottom sheet.
 */
package com.jalrivan.app.allhomevideos.adapter

import app.util3.Analytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.util5.AppUtils
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.PostRecord
import com.jalrivan.app.api.VideoItem
import com.jalrivan.app.profile.adapter.SuggestedProfilesAdapter
import com.jalrivan.app.profile.adapter.SuggestedProfilesAdapter2
import com.jalrivan.app.roundtable.JoinRequestRTActivity
import com.jalrivan.app.roundtable.ListRTDetailsActivity
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.realtime.view.adapter.PopupItemClickListener
import com.jalrivan.app.realtime.view.adapter.PublisherAdapter
import com.jalrivan.app.realtime.view.adapter.SpeakerAdapter
import com.jalrivan.app.scrolls.bottomsheet.CommentBottomSheet2
import com.jalrivan.app.views.dynamicViews.PostMultiImageCell
import com.jalrivan.app.views.homenew.adapter.ForYouNewsAdapter
import com.jalrivan.app.views.snippet.SnippetAction
import com.jalrivan.app.views.snippet.SnippetAdapter
import app.utils.CommonUtils
import io.livekit.android.room.participant.RemoteParticipant
import domain.model.LibRoundTableData
import com.prinoria.domain.model.LibRtSpeakerData
import app.home.actions.PostAction
import events.ItemEventType
import com.jalrivan.app.allhomevideos.enums.AllRTItemClickEnums
import app.roundtable.ui.PopupMenuItemListener
import app.category.RoundTableData
import app.scrolls.feed.ScrollsAdapter
import app.model7.SuggestedProfileData
import app.model7.SuggestedProfileForYou

class ClickHandler(val actionType: Int, val data: Any?, val payload: Any?, val extra: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                // Branch 0 expects (round table, PromoRtAdapter holder, PromoRtAdapter), which is
                // the order PromoRtAdapter passes. rtStatus then chooses the outcome: 0 opens the
                // details screen, 1 goes back through the adapter's clickListener as RTIMAGECLICK,
                // and 2 plays the recordings and logs an analytics event. Any other status does
                // nothing.
                val rt = data as RoundTableData
                val holder = payload as PromoRtAdapter.PromoRtViewHolder
                val m = extra as PromoRtAdapter
                when (rt.rtStatus) {
                    0 -> {
                        val intent = ListRTDetailsActivity.createIntent(
                            holder.itemView.context, rt.id
                        )
                        holder.itemView.context.startActivity(intent)
                    }

                    1 -> {
                        m.clickListener.invoke(AllRTItemClickEnums.RTIMAGECLICK, rt)
                    }

                    2 -> {
                        val intent = Intent(holder.itemView.context, PlayRTRecordings::class.java)
                        intent.putExtra("R_ID", rt.id)
                        holder.itemView.context?.startActivity(intent)
                        Analytics.logEvent("Roundtable_PastPlay","Roundtable")
                    }
                }
            }

            1 -> {
                val roundTable = data as RoundTableData
                val m = payload as RtCategoryAdapter
                val holder =extra as RtCategoryAdapter.CategoryViewHolder
                    // A reminder is requested only while none is set, so clicks after that are
                    // ignored. The position is read at click time, not bind time, so it follows
                    // the row if items have moved.
                    if (!roundTable.reminderSet)
                        m.onItemAction(AllRTItemClickEnums.SETREMINDER, roundTable, holder.absoluteAdapterPosition)
            }

            2 -> {
                val m = data as SuggestedProfilesAdapter
                val resultItem = payload as SuggestedProfileData
                val holder = extra as SuggestedProfilesAdapter.ProfileViewHolder
                m.actionCallback(
                    ItemEventType.VIEWPROFILE,
                    resultItem,
                    holder.absoluteAdapterPosition
                )
            }

            3 -> {

                val resultItem = data as SuggestedProfileForYou
                val m = payload as SuggestedProfilesAdapter2
                val holder = extra as SuggestedProfilesAdapter2.SuggestedProfileViewHolder
                // A click on a profile that is already followed is ignored; only the not-following
                // case reaches onFollowAction.
                if (!resultItem.following) {
                    m.onFollowAction(
                        ItemEventType.FOLLOWUNFOLLOW,
                        resultItem,
                        holder.absoluteAdapterPosition
                    )
                }
            }

            4 -> {
                val m = data as ListRTDetailsActivity
                val resultItem = payload as LibRoundTableData
                val localDate = extra as String

                // Here the id is put into the extras as a String, alongside the whole round table
                // object and the start date reformatted with the "dd MMM yy" pattern.
                val selectedRT = Intent(m.applicationContext, JoinRequestRTActivity::class.java)
                selectedRT.putExtra("R_ID", resultItem.id.toString())
                selectedRT.putExtra("RT_DATA", resultItem)
                selectedRT.putExtra("date", CommonUtils.formatIsoDate(localDate, "dd MMM yy"))
                m.startActivity(selectedRT)
            }

            5 -> {
                val m = data as PublisherAdapter
                val remoteParticipant = payload as RemoteParticipant
                val holder = extra as PublisherAdapter.PublisherViewHolder

                // using popup menu
                if (m.canManageParticipants == false && remoteParticipant.identity == m.localIdentity && AppUtils.isWildcard(remoteParticipant)) {
                    // action to remove self from wildcard
                    holder.popupMenu.menu.findItem(R.id.remove_me_wildcard).setVisible(true)
                } else {
                    // Otherwise remove_wildcard is shown exactly when the participant is a
                    // wildcard. The popup menu belongs to the holder, so any visibility set here
                    // stays in place until it is changed on a later click.
                    holder.popupMenu.menu.findItem(R.id.remove_wildcard)
                        .setVisible(AppUtils.isWildcard(remoteParticipant))
                }

                // The listener is set again on every click so it captures this click's
                // participant, and it is set before show() so the first menu selection already
                // reaches it.
                holder.popupMenu.setOnMenuItemClickListener(
                    PopupMenuItemListener(
                        m,
                        1,
                        remoteParticipant,
                    )
                )
                holder.popupMenu.show()
            }

            6 -> {
                val m = data as SpeakerAdapter
                val resultItem = payload as LibRtSpeakerData
                val data = extra as com.jalrivan.app.realtime.view.adapter.ParticipantListAdapter.ParticipantViewHolder

                // Moderators skip the popup path and go straight to onMenuItemSelected with -1 and
                // the speaker's name. Other users trigger onSpeakerClick and then have a menu
                // listener attached for this speaker. Inside this branch, the local data holds the
                // view holder and shadows the constructor property.
                if (m.currentUser?.moderator == true) {
                    m.onMenuItemSelected(
                        -1,
                        resultItem.name
                    )
                } else {
                    m.onSpeakerClick(resultItem, data)
                    data.popupMenu.setOnMenuItemClickListener(
                        PopupItemClickListener(
                            m,
                            resultItem,
                            1
                        )
                    )
                }

            }

            7 -> {
                val m = data as ScrollsAdapter.ScrollViewHolder
                val adapter = payload as ScrollsAdapter
                val context = extra as Context?
                m.playerView.findViewById<View>(R.id.view8).visibility = View.GONE
                m.playerView.findViewById<View>(R.id.view7).visibility = View.GONE
                // The row is looked up by the holder's current position, so the holder must still
                // be bound; an unbound holder reports -1 and the lookup throws.
                val id = adapter.items.get(m.absoluteAdapterPosition).postId
                val userId = adapter.items.get(m.absoluteAdapterPosition).userId
                val userProfile =
                    "https://useronboarding.example/user/profile-photo/${adapter.currentUser.username}/medium"
                // snippetUser must have at least one entry, because only the first entry's
                // userType is read.
                val userType =
                    adapter.items.get(m.absoluteAdapterPosition).snippetUser[0].userType
                val data = adapter.items.get(m.absoluteAdapterPosition)
                val bottomSheetFragment = CommentBottomSheet2(m)
                // The sheet gets the post id, user id, user type, the current user's profile-photo
                // address and the whole item, which is serialized into the Bundle.
                bottomSheetFragment.arguments = Bundle().apply {
                    putString("post_ids", id)
                    putString("user_ids", userId)
                    putString("user_type", userType)
                    putString("profile_url", userProfile)
                    putSerializable("k3_data_class_model", data)
                }

                (context as FragmentActivity?)?.supportFragmentManager?.let {
                    bottomSheetFragment.show(
                        it,
                        bottomSheetFragment.tag
                    )
                }
                m.verifiedIcon?.postDelayed({
                }, 100)
            }

            8 -> {
                val cell = data as PostMultiImageCell
                val context = payload as Context
                val vidList = extra as List<VideoItem>

                // The first video is opened with the full list and index 0, so an empty list
                // throws before anything is opened.
                cell.openMedia(context, vidList[0], vidList, 0)
            }

            9 -> {
                val m = data as ForYouNewsAdapter
                val position = payload as PostRecord
                val local = extra as ForYouNewsAdapter.NewsViewHolder

                // Forwards a DETAILS action for the record, together with the holder's current
                // position.
                m.onItemAction(position, PostAction.DETAILS, local.absoluteAdapterPosition)
            }

            else -> {
                // Every actionType not matched above lands here, including values above 9, and is
                // treated as a dislike on a snippet.
                val m = data as SnippetAdapter
                val holder = payload as SnippetAdapter.SnippetViewHolder
                val resultItem = extra as Post
                m.onItemAction(holder.absoluteAdapterPosition, SnippetAction.DISLIKE, resultItem)
            }
        }
    }
}
