/*
 * Routes a view click to one of nine actions, chosen by what, with owner, arg and extra cast to
 * the types that code expects; a mismatched argument throws ClassCastException at click time. Most
 * branches read the holder's absoluteAdapterPosition when clicked and pass it, together with the
 * bound item and a fixed action constant, to the owning adapter's action method. Code 0 rebuilds
 * BuzzActivity's dynamic post area, code 4 opens the third media item of a cell, code 7 opens or
 * closes a meeting options popup, and the last branch clears a picked video from a MediaPicker.
 */
package com.jalrivan.app.buzz

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import app.binding.VideoAttachBinding
import app.home.actions.PostAction
import model.MediaType
import app.model4.Roundtable4
import app.model5.RemoteMeetingData
import app.model7.SuggestedProfileForYou
import app.permissions.MediaPicker
import events.ItemEventType
import app.roundtable.ui.NotificationAdapter
import app.scrolls.feed.ScrollsAdapter
import app.util5.AppUtils as ViewUtils
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.PostRecord
import com.jalrivan.app.api.VideoItem
import com.jalrivan.app.profile.adapter.SuggestedProfilesAdapter2
import com.jalrivan.app.views.dynamicViews.PostMultiImageCell
import com.jalrivan.app.views.homenew.adapter.ForYouNewsAdapter
import com.jalrivan.app.views.snippet.SnippetAction
import com.jalrivan.app.views.snippet.SnippetAdapter
import com.jalrivan.meet.view.adapter.CalendarMeetingAdapter
import com.jalrivan.meet.view.adapter.MeetingMenuClickListener
import com.jalrivan.meet.view.adapter.MeetingOptionClickListener
import com.jalrivan.meet.view.adapter.PopupDismissListener
import app.feed.EngagementType
import app.hashtag.PostData
import media.RoundtableAction

class BuzzViewClickHandler(
    val what: Int,
    val owner: Any?,
    val arg: Any?,
    val extra: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (what) {
            0 -> {
                //poll viewer is clicked
                val activity = owner as BuzzActivity
                // arg is the poll view to take out, and extra is the inflater used for the two
                // replacement layouts.
                val addpollingPost = arg as View
                val inflater = extra as LayoutInflater
                val ll = activity.findCachedViewById(R.id.lin_dynamic_view) as LinearLayoutCompat?
                ll!!.removeView(addpollingPost)
                //place dynamica view
                activity.isLoading = false

                // Both layouts are inflated with no parent, so the layout_ attributes on their XML
                // roots are ignored and addView applies default layout params.
                val v_post_dyna_layout = inflater.inflate(R.layout.post_dyna_layout, null, false)
                val v_knife_dyna_layout = inflater.inflate(R.layout.knife_dyna_layout, null, false)
                // For REQUOTE the knife layout goes above the post layout. For any other action,
                // including null, the post layout comes first, because the literal is on the left
                // of the comparison.
                if ("REQUOTE" == activity.action) {
                    val ll1 = activity.findCachedViewById(R.id.lin_dynamic_view) as LinearLayoutCompat?
                    ll1!!.addView(v_knife_dyna_layout)
                    val ll2 = activity.findCachedViewById(R.id.lin_dynamic_view) as LinearLayoutCompat?
                    ll2!!.addView(v_post_dyna_layout)
                } else {
                    val ll3 = activity.findCachedViewById(R.id.lin_dynamic_view) as LinearLayoutCompat?
                    ll3!!.addView(v_post_dyna_layout)
                    val ll4 = activity.findCachedViewById(R.id.lin_dynamic_view) as LinearLayoutCompat?
                    ll4!!.addView(v_knife_dyna_layout)
                }

                // Called only after both new layouts are in lin_dynamic_view.
                activity.refreshPostViews()
            }
            1 -> {
                val adapter = owner as SuggestedProfilesAdapter2
                val item = arg as SuggestedProfileForYou
                val holder = extra as SuggestedProfilesAdapter2.SuggestedProfileViewHolder
                val action = ItemEventType.VIEWPROFILE
                // The position is read at click time, so it follows the item if it has moved. A
                // holder no longer bound gives RecyclerView.NO_POSITION (-1), which is passed on;
                // the same rule holds in codes 2, 3, 5 and 6.
                val position: Int = holder.absoluteAdapterPosition
                adapter.onFollowAction(action, item, position)
            }
            2 -> {
                val adapter = owner as NotificationAdapter
                val item = arg as Roundtable4
                val holder = extra as NotificationAdapter.NotificationViewHolder
                val action = RoundtableAction.INVITE_FOLLOWERS
                val position: Int = holder.absoluteAdapterPosition
                adapter.onItemAction(action, item, position)
            }
            3 -> {
                val adapter = owner as ScrollsAdapter
                val holder = arg as ScrollsAdapter.ScrollViewHolder
                val k3Data = extra as PostData
                val position: Int = holder.absoluteAdapterPosition
                val action = EngagementType.SHARE
                // The arguments go in the order position, action, data here, whereas code 1 uses
                // action, item, position.
                adapter.onCommentAction(position, action, k3Data)
            }
            4 -> {
                val cell = owner as PostMultiImageCell
                val context = arg as Context
                // The cast is unchecked: the element type is only checked when list[2] is used as
                // a VideoItem.
                @Suppress("UNCHECKED_CAST")
                val list = extra as List<VideoItem>
                // Index 2, the third item, is always opened together with the whole list, so a
                // list with fewer than three items throws IndexOutOfBoundsException.
                cell.openMedia(context, list[2], list, 2)
            }
            5 -> {
                val adapter = owner as ForYouNewsAdapter
                val item = arg as PostRecord
                val holder = extra as ForYouNewsAdapter.NewsViewHolder
                val action = PostAction.LIKE
                val position: Int = holder.absoluteAdapterPosition
                adapter.onItemAction(item, action, position)
            }
            6 -> {
                val adapter = owner as SnippetAdapter
                val holder = arg as SnippetAdapter.SnippetViewHolder
                val post = extra as Post
                val position: Int = holder.absoluteAdapterPosition
                val action = SnippetAction.LIKE
                adapter.onItemAction(position, action, post)
            }
            7 -> {
                // toggles the meeting options popup
                val holder = owner as CalendarMeetingAdapter.CalendarMeetingViewHolder
                val adapter = arg as CalendarMeetingAdapter
                val remoteMeetingData = extra as RemoteMeetingData
                // pendingDismiss is the toggle state. It is set true after showing and false after
                // dismissing, so two clicks open and then close the menu.
                if (!holder.pendingDismiss) {
                    holder.popupWindow.isOutsideTouchable = true
                    // The popup's content view is the root of the holder's menu binding.
                    val menuView: View = holder.popupWindow.contentView
                    // Both menu listeners are attached again on each open, so they carry this
                    // holder's current remoteMeetingData, and both receive the code 1.
                    menuView.findViewById<View>(R.id.edit)
                        .setOnClickListener(MeetingMenuClickListener(adapter, remoteMeetingData, holder, 1))
                    menuView.findViewById<View>(R.id.end_meeting)
                        .setOnClickListener(MeetingOptionClickListener(adapter, remoteMeetingData, holder, 1))
                    // The dismiss listener is replaced on each open and gets the holder.
                    holder.popupWindow.setOnDismissListener(PopupDismissListener(holder))
                    val window: PopupWindow = holder.popupWindow
                    val anchor: View = holder.binding.more
                    // showAsDropDown places the popup at the anchor's bottom-left corner plus the
                    // offsets. So with a more button 48 px wide, the popup starts 48 px to the
                    // left of the button, right under its bottom edge.
                    window.showAsDropDown(anchor, -anchor.width, 0)
                    holder.pendingDismiss = true
                } else {
                    holder.popupWindow.dismiss()
                    holder.pendingDismiss = false
                }
            }
            else -> {
                // Clears the picked video for this media type and resets its preview: the map
                // entry is removed, the thumbnail is blanked, the delete icon is hidden and the
                // thumbnail is made unclickable.
                val picker = owner as MediaPicker
                val mediaType = arg as MediaType
                val videoBinding = extra as VideoAttachBinding
                if (picker.getSelectedFiles().containsKey(mediaType.key)) {
                    picker.getSelectedFiles().remove(mediaType.key)
                }
                val thumbnail = videoBinding.thumbnailView as AppCompatImageView
                thumbnail.setImageBitmap(null)
                val deleteVideo = videoBinding.deleteVideo as AppCompatImageView
                ViewUtils.hide(deleteVideo)
                thumbnail.isClickable = false
            }
        }
    }
}
