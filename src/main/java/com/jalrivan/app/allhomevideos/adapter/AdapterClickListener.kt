/*
 * Routes a single click from one of many lists to that list's own callback. Each instance stores
 * an integer type and three untyped objects. onClick casts the objects back to the adapter, item
 * and holder classes that the type expects. It then invokes the adapter's action with the item and
 * the holder's current position. Whoever builds the listener must put the objects in the slot
 * order the chosen type reads them from, because a mismatch only fails at click time with a
 * ClassCastException.
 */
package com.jalrivan.app.allhomevideos.adapter

import android.content.Context
import android.view.View
import android.widget.EditText
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalrivan.app.R
import com.jalrivan.app.api.PostRecord
import com.jalrivan.app.api.Post
import app.category.RoundTableData
import app.home.actions.PostAction
import com.jalrivan.app.profile.adapter.MutualFollowersAdapter
import com.jalrivan.app.profile.adapter.SuggestedProfilesAdapter
import com.jalrivan.app.roundtable.PastRtActivity
import app.roundtable.ui.NotificationAdapter
import app.roundtable.ui.PastRtAdapter
import com.jalrivan.app.views.homenew.HomeNewAdapter
import com.jalrivan.app.views.homenew.adapter.ForYouNewsAdapter
import com.jalrivan.app.views.profile.snippet.SnippetAdapter
import com.jalrivan.app.views.snippet.SnippetAction
import com.jalrivan.app.views.snippet.SnippetAdapter as SnippetListAdapter
import app.scrolls.feed.ScrollsAdapter
import app.core.AppState
import app.hashtag.ProfileScrollsList
import app.model4.Roundtable4
import app.model5.RemoteMeetingData
import app.util3.Analytics
import app.model7.DataMutualFollowers
import app.model7.SuggestedProfileData
import com.jalrivan.meet.view.adapter.CalendarMeetingAdapter
import com.jalrivan.meet.view.adapter.WaitingParticipantsAdapter
import com.jalrivan.app.allhomevideos.enums.AllRTItemClickEnums
import com.jalrivan.app.utils.ToastUtils
import io.livekit.android.room.participant.RemoteParticipant
import events.ItemEventType

/**
 * Click listener shared by several lists; [itemClickNo] selects which adapter,
 * item and holder types the three stored objects are cast to.
 */
class AdapterClickListener : View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 to 12 have their own branch, and every other value
     * is handled as a waiting-participant deny action.
     */
    val itemClickNo: Int
    /**
     * The three slots are untyped so one class can serve every list. What each slot holds depends
     * on itemClickNo, and it is not always adapter, item and holder in that order.
     */
    val mItem: Any?
    val mHolder: Any?
    val mAdapter: Any?

    constructor(type: Int, adapter: Any?, item: Any?, holder: Any?) {
        mAdapter = adapter
        mHolder = holder
        mItem = item
        itemClickNo = type
    }

    /**
     * The casts are nullable, but each branch dereferences with !!, so a null in any slot that
     * branch uses throws a NullPointerException on click.
     */
    override fun onClick(v: View) {
        when (itemClickNo) {
            0 -> {
                // Category list: upcoming round tables open their details, and other round tables
                // are reported as an image click. Both report the holder's absolute position at
                // click time, not at bind time.
                val adapter = mAdapter as RtCategoryAdapter?
                val item = mItem as RoundTableData?
                val categoryViewHolder = mHolder as RtCategoryAdapter.CategoryViewHolder?
                if (adapter!!.upcoming) {
                    adapter.onItemAction.invoke(
                        AllRTItemClickEnums.VIEWDETAILSCLICK,
                        item!!,
                        categoryViewHolder!!.getAbsoluteAdapterPosition()
                    )
                } else {
                    adapter.onItemAction.invoke(
                        AllRTItemClickEnums.RTIMAGECLICK,
                        item!!,
                        categoryViewHolder!!.getAbsoluteAdapterPosition()
                    )
                }
            }

            1 -> {
                // In the plain round table list, a click is always reported as an image click.
                val adapter1 = mAdapter as RoundtableAdapter?
                val item1 = mItem as RoundTableData?
                val roundtableViewHolder = mHolder as RoundtableAdapter.RoundtableViewHolder?
                adapter1!!.onItemClick.invoke(
                    AllRTItemClickEnums.RTIMAGECLICK,
                    item1!!,
                    roundtableViewHolder!!.getAbsoluteAdapterPosition()
                )
            }

            2 -> {
                // These local vals shadow the fields of the same name for the rest of this branch.
                val mAdapter = mAdapter as MutualFollowersAdapter?
                val mItem = mItem as DataMutualFollowers?
                val mHolder = mHolder as MutualFollowersAdapter.MutualFollowersViewHolder?
                mAdapter!!.itemClickListener(
                    ItemEventType.VIEWPROFILE,
                    mItem!!,
                    mHolder!!.getAbsoluteAdapterPosition()
                )
            }

            3 -> {
                // A click on a suggested profile is reported to the adapter as a delete event for
                // that item.
                val mAdapter1 = mAdapter as SuggestedProfilesAdapter?
                val mItem: SuggestedProfileData? = mItem as SuggestedProfileData?
                val mHolder1 = mHolder as SuggestedProfilesAdapter.ProfileViewHolder?
                mAdapter1!!.actionCallback(ItemEventType.DELETE, mItem!!, mHolder1!!.absoluteAdapterPosition)
            }

            4 -> {
                // For this type the adapter slot holds the view holder, the item slot holds the
                // adapter, and the holder slot holds the round table item.
                val viewHolder = mAdapter as PastRtAdapter.PastRtViewHolder
                val adapter = mItem as PastRtAdapter
                val item = mHolder as app.model4.RoundTableData


                // Reads the checkbox after the click has already toggled it, then copies that
                // state into the adapter's shared selectedIds and the item's selection flag.
                val isChecked = viewHolder.binding.cbSelect.isChecked
                val selectedRtItemIds = adapter.selectedIds

                if (isChecked) {
                    // The contains check keeps an id from being added twice if the box is checked
                    // again.
                    if (!selectedRtItemIds.contains(item.id)) {
                        selectedRtItemIds.add(item.id!!)
                        item.isPastRoundTableSelected = true
                        item.viewers_count!!.toInt()
                    }
                } else {
                    selectedRtItemIds.remove(item.id)
                    item.isPastRoundTableSelected = false
                    item.viewers_count!!.toInt()
                }

            }

            5 -> {
                val mAdapter = mAdapter as NotificationAdapter?
                val mItem4 = mItem as Roundtable4?
                val mHolder5 = mHolder as NotificationAdapter.NotificationViewHolder?
                mAdapter!!.onItemAction.invoke(
                    AllRTItemClickEnums.CHECK_INVITE_STATUS,
                    mItem4!!,
                    mHolder5!!.getAbsoluteAdapterPosition()
                )
            }

            6 -> {
                // Here the adapter slot holds the activity and the other two slots hold the date
                // fields. The to-date field is passed as both the first and the third argument.
                val activity = mAdapter as PastRtActivity
                val toDate = mItem as EditText
                val fromDate = mHolder as EditText
                activity.showDatePicker(toDate, fromDate, toDate, false)
            }


            7 -> {
                // Here the slots hold the context, the view holder and the adapter, in that order.
                // The mute state is kept in the adapter's volume field rather than in the holder.
                val context = mAdapter as Context?
                val holder = mItem as ScrollsAdapter.ScrollViewHolder?
                val adapter = mHolder as ScrollsAdapter?

                if (AppState.isRoundTableAudioActive) {
                    // While round table audio is active, the click only shows a toast and leaves
                    // the volume unchanged.
                    ToastUtils.show(context,
                        "Audio is used for RoundTable. Kindly close RoundTable to get audio for Snip-It"
                    )
                } else {
                    // The toggle runs only when the player is an ExoPlayer; otherwise the click does
                    // nothing.
                    if (holder!!.playerView.player is ExoPlayer) {
                        // Only a volume of exactly 0 counts as muted. Any other value is treated
                        // as unmuted, so the click sets it to 0.
                        val isMuted = adapter!!.volume == 0.0f
                        if (isMuted) {
                            holder.muteButton.setImageResource(R.drawable.ic_snippet_unmute)
                            adapter.volume = 1f
                        } else {
                            holder.muteButton.setImageResource(R.drawable.ic_snippet_mute)
                            adapter.volume = 0f
                        }
                        // Example: after unmuting, volume is 1.0, so muteString is "1.0",
                        // dropLast(2) gives "1", and Sound is tracked as "0". After muting, Sound
                        // is tracked as "1".
                        val muteString = adapter.volume.toString()

                        val properties: MutableMap<String, String> = HashMap()
                        // "1.0" / "0.0" without the trailing ".0"
                        properties.put("Sound", if (muteString.dropLast(2) == "1") "0" else "1")
                        properties.put("Component", "Scrolls")
                        Analytics.track(properties, "Mute Sound", context)
                        // The new volume reaches the holder's player only when that player is
                        // non-null, and only after the analytics event has been sent.
                        holder.player?.volume = adapter.volume

                    }
                }
            }


            8 -> {
                // Reports the holder's position with the code 204 and null data through the
                // optional callback, then dismisses the sheet. If the callback is null, only the
                // dismiss happens.
                val adapter = mAdapter as HomeNewAdapter?
                val viewHolder = mItem as HomeNewAdapter.CustomViewHolder?
                val bottomSheetDialog = mHolder as BottomSheetDialog?
                adapter!!.callback?.onItemClick(viewHolder!!.getAbsoluteAdapterPosition(), 204, null)
                bottomSheetDialog!!.dismiss()
            }

            9 -> {
                // A tap on a news item's username is reported as a username click.
                val adapter = mAdapter as ForYouNewsAdapter?
                val item = mItem as PostRecord?
                val newsViewHolder = mHolder as ForYouNewsAdapter.NewsViewHolder?
                adapter!!.onItemAction(
                    item!!,
                    PostAction.USERNAME_CLICK,
                    newsViewHolder!!.getAbsoluteAdapterPosition()
                )
            }

            10 -> {
                // Here the item slot holds the view holder and the holder slot holds the scroll
                // item.
                val adapter = mAdapter as SnippetAdapter?
                val snippetViewHolder = mItem as SnippetAdapter.SnippetViewHolder?
                val item = mHolder as ProfileScrollsList?
                adapter!!.clickListener(snippetViewHolder!!.getAbsoluteAdapterPosition(), item!!)
            }

            11 -> {
                // Uses the same swapped slot order as type 10, and the click is reported as a
                // comment action.
                val adapter = mAdapter as SnippetListAdapter?
                val snippetViewHolder = mItem as SnippetListAdapter.SnippetViewHolder?

                val item = mHolder as Post?
                adapter!!.onItemAction(
                    snippetViewHolder!!.getAbsoluteAdapterPosition(),
                    SnippetAction.COMMENT,
                    item!!
                )
            }

            12 -> {

                // Passes the clicked view's id so one listener can serve several views in a
                // meeting row. Unlike the other branches, it reports the layout position rather
                // than the absolute adapter position.
                val adapter = mAdapter as CalendarMeetingAdapter?
                val item = mItem as RemoteMeetingData?
                val viewHolder = mHolder as CalendarMeetingAdapter.CalendarMeetingViewHolder?
                adapter!!.onItemAction(
                    v.`getId`(),
                    item!!, viewHolder!!.getLayoutPosition()
                )
            }

            else -> {
                // Fallback for every other type. The item slot holds the view holder and the
                // holder slot holds the participant. The deny button's id is always sent,
                // whichever view was clicked.
                val adapter1 = mAdapter as WaitingParticipantsAdapter?
                val mHolder6 = mItem as WaitingParticipantsAdapter.WaitingParticipantViewHolder?
                val mItem6 = mHolder as RemoteParticipant?
                adapter1!!.onParticipantAction(
                    mHolder6!!.binding.denyParticipant.getId(),
                    mHolder6.getLayoutPosition(),
                    mItem6!!
                )
            }

        }
    }
}
