/*
 * Routes clicks from many different screens through one View.OnClickListener that picks a branch
 * by the integer kind. The three untyped slots outer, item and extra are cast to whatever types
 * that branch expects, so a caller must pass matching objects in the matching order, or onClick
 * throws ClassCastException. Most branches forward the click to a callback owned by an adapter or
 * fragment, along with the holder's current adapter position. The others change view state
 * directly: they toggle mute, expand and collapse text, and select chips.
 * SuggestedProfilesAdapter2 creates it with kind 0.
 */
package com.jalrivan.app.profile.adapter

import app.home.actions.PostAction
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.jalrivan.app.utils.ToastUtils as ToastHelper
import app.roundtable.ui.NotificationAdapter
import app.roundtable.ui.RoundTableAdapter
import app.roundtable.ui.SpeakerAdapter
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.Chip
import com.jalrivan.app.R
import com.jalrivan.app.api.PostRecord
import com.jalrivan.app.api.VideoItem
import com.jalrivan.app.home.webview.WebViewActivity
import com.jalrivan.app.roundtable.activities.MediaLinkHolder
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.views.dynamicViews.PostMultiImageCell
import com.jalrivan.app.views.dynamicViews.ChipStyler
import com.jalrivan.app.views.homenew.HomeNewAdapter
import com.jalrivan.app.views.homenew.adapter.ForYouNewsAdapter
import com.jalrivan.app.views.snippet.SnippetAdapter
import com.jalrivan.meet.view.adapter.CalendarMeetingAdapter
import com.jalrivan.meet.view.fragment.RecordingsFragment as MeetingFilesFragment
import app.model4.Roundtable4
import app.model4.Speaker2
import app.core.AppState
import media.RoundtableAction
import app.feed.EngagementType
import app.scrolls.feed.ScrollsAdapter
import app.hashtag.PostData
import app.model5.RemoteMeetingData
import events.ItemEventType
import app.model7.InterestsItem
import app.model7.SuggestedProfileForYou

/**
 * The slot order is not the same across kinds: kind 0 passes adapter, item, holder, while kind 1
 * passes holder, adapter, player, so read the casts of the matching branch before adding a caller.
 */
class ItemClickListener(
    private val kind: Int,
    private val outer: Any?,
    private val item: Any?,
    private val extra: Any?
) : View.OnClickListener {

    /**
     * Any kind not listed, including negative values, falls into the else branch, which expects a
     * fragment and two strings.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = outer as SuggestedProfilesAdapter2
                val suggestedProfile = item as SuggestedProfileForYou
                val holder = extra as SuggestedProfilesAdapter2.SuggestedProfileViewHolder
                // The position is read from the holder at click time rather than captured at bind
                // time, so it still points at the right row after items are inserted or removed.
                adapter.onFollowAction.invoke(
                    ItemEventType.VIEWPROFILE,
                    suggestedProfile,
                    holder.absoluteAdapterPosition
                )
            }

            1 -> {
                val holder = outer as RoundTableAdapter.RoundTableViewHolder
                val profile = item as RoundTableAdapter
                val inEvent = extra as ExoPlayer
                val binding = holder.binding
                // The swipeOffset value toggles between 0f and 1f and is also used as the volume
                // of the player passed in extra; for example 0f becomes 1f, which unmutes and
                // activates ivMute. Nothing changes unless the player view currently holds an
                // ExoPlayer.
                if (binding.styledPlayerView.player is ExoPlayer) {
                    profile.swipeOffset = if (profile.swipeOffset == 0f) 1f else 0f
                    inEvent.volume = profile.swipeOffset
                    binding.ivMute.setActivated(profile.swipeOffset != 0f)
                }
            }

            2 -> {
                val adapter = outer as NotificationAdapter
                val notification = item as Roundtable4
                val holder = extra as NotificationAdapter.NotificationViewHolder
                adapter.onItemAction(
                    RoundtableAction.RTIMAGECLICK,
                    notification,
                    holder.absoluteAdapterPosition
                )
            }

            3 -> {
                val holder = outer as SpeakerAdapter.SpeakerViewHolder
                val speaker = item as SpeakerAdapter
                val presentation = extra as Speaker2
                val tv = holder.readMoreView
                tv?.paintFlags = 8
                val introView = holder.introView
                // The current label is compared case-insensitively with the read_more string. A
                // match expands the intro to unlimited lines and relabels the button read_less in
                // klgrey. Anything else collapses it to two lines and restores read_more in kred.
                // The intro view is force-unwrapped, so a holder without one throws here.
                if (tv?.text.toString().equals(speaker.context.getString(R.string.read_more), true)) {
                    introView!!.text = presentation.intro
                    introView.maxLines = Integer.MAX_VALUE
                    tv?.setTextColor(speaker.context.resources.getColor(R.color.klgrey))
                    tv?.text = speaker.context.getString(R.string.read_less)
                } else {
                    introView?.maxLines = 2
                    introView!!.text = presentation.intro
                    tv?.setTextColor(speaker.context.resources.getColor(R.color.kred))
                    tv?.text = speaker.context.getString(R.string.read_more)
                }
            }

            4 -> {
                val recordings = outer as PlayRTRecordings
                val layout = item as LinearLayout
                val card = extra as MediaLinkHolder
                // The intent is built from the layout's context, but the activity itself starts
                // it, passing the card's pageUrl and the activity's pageTitle.
                recordings.startActivity(
                    WebViewActivity.createIntent(
                        layout.context,
                        card.pageUrl,
                        recordings.pageTitle
                    )
                )
            }

            5 -> {
                val adapter = outer as ScrollsAdapter
                val holder = item as ScrollsAdapter.ScrollViewHolder
                val comment = extra as PostData
                // The position comes first here, unlike kinds 0 and 2, which pass it last.
                adapter.onCommentAction.invoke(
                    holder.absoluteAdapterPosition,
                    EngagementType.DISLIKE,
                    comment
                )
            }

            6 -> {
                val cell = outer as ChipStyler
                val chip = item as Chip
                val chipItem = extra as InterestsItem
                // A chip can always be deselected; the limit of 10 is checked only when a chip is
                // being selected.
                if (chipItem.selected) {
                    cell.chips.remove(chipItem.name)
                    cell.applyDefaultChipStyle(chip)
                } else {
                    // At most 10 interests can be selected
                    if (cell.chips.size == 10) {
                        val ctx = cell.context
                        if (ctx != null) {
                            ToastHelper.showToast(ctx, ctx.getString(R.string.you_can_add_interests_upto_10_only))
                        }
                        // The method returns before selected is flipped, so a refused selection
                        // leaves both chips and the item unchanged. If there is no context, no
                        // toast is shown but the return still happens.
                        return
                    } else {
                        cell.chips.add(chipItem.name)
                        cell.applySelectedChipStyle(chip)
                    }
                }
                // The flip runs after chips is updated in either branch, which keeps selected in
                // step with whether the name is in chips.
                chipItem.selected = !chipItem.selected
                // The button is only enabled when the selection differs from the initial one
                if (cell.chips.toList() == cell.selectedChips.toList()) {
                    cell.chipGroup.button.isEnabled = false
                    cell.chipGroup.button.alpha = 0.5f
                } else {
                    cell.chipGroup.button.isEnabled = true
                    cell.chipGroup.button.alpha = 1f
                }
            }

            7 -> {
                val helper = outer as PostMultiImageCell
                val ctx = item as Context
                val list = extra as List<VideoItem>
                // The entry at index 1 is opened and the whole list is passed along with index 1,
                // so the list needs at least two entries or this throws IndexOutOfBoundsException.
                val video = list[1] as VideoItem
                helper.openMedia(ctx, video, list, 1)
            }

            8 -> {
                val adapter = outer as HomeNewAdapter
                val holder = item as HomeNewAdapter.CustomViewHolder
                val dialog = extra as BottomSheetDialog
                // If callback is null, nothing is forwarded, but the bottom sheet is still
                // dismissed.
                adapter.callback?.onItemClick(
                    holder.absoluteAdapterPosition,
                    221,
                    null
                )
                dialog.dismiss()
            }

            9 -> {
                val adapter = outer as ForYouNewsAdapter
                val reply = item as PostRecord
                val holder = extra as ForYouNewsAdapter.NewsViewHolder
                adapter.onItemAction.invoke(
                    reply,
                    PostAction.REPLY,
                    holder.absoluteAdapterPosition
                )
            }

            10 -> {
                val ctx = outer as Context
                val holder = item as SnippetAdapter.SnippetViewHolder
                val ownerData = extra as SnippetAdapter
                // While a roundtable is active, the click only shows a toast and never touches the
                // snippet volume.
                if (AppState.isRoundTableActive) {
                    ToastUtils.showToast(
                        ctx,
                        "Audio is used for RoundTable. Kindly close RoundTable to get audio for Snip-It",
                        false
                    )
                } else {
                    if (holder.playerView.player is ExoPlayer) {
                        // The volume stored on the adapter is shared by every snippet holder. When
                        // it is 0f, the unmute icon is shown and the volume becomes 1f; otherwise
                        // it drops to 0f. If holder.player is null, the stored value changes but
                        // is not applied to any player.
                        val isMuted = ownerData.volume == 0f
                        if (isMuted) {
                            holder.muteView.setImageResource(R.drawable.ic_snippet_unmute)
                        } else {
                            holder.muteView.setImageResource(R.drawable.ic_snippet_mute)
                        }
                        ownerData.volume = if (isMuted) 1f else 0f
                        holder.player?.volume = ownerData.volume
                    }
                }
            }

            11 -> {
                val adapter = outer as CalendarMeetingAdapter
                val topic = item as RemoteMeetingData
                val holder = extra as CalendarMeetingAdapter.CalendarMeetingViewHolder
                // Passing view.id lets one listener serve several views in the row. This kind uses
                // layoutPosition rather than absoluteAdapterPosition.
                adapter.onItemAction.invoke(
                    view.id,
                    topic,
                    holder.layoutPosition
                )
            }

            else -> {
                val fragment = outer as MeetingFilesFragment
                val activeProfile = item as String
                val memberProfile = extra as String
                val callback = fragment.listener
                // If the fragment has no listener set, the click does nothing.
                callback?.onDownloadRequested(activeProfile, memberProfile)
            }
        }
    }
}
