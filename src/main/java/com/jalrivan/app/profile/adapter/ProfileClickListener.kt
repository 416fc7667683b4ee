/*
 * Routes clicks from many adapters, view holders and cells through one View.OnClickListener whose
 * type code selects a branch. In each branch owner, item and extra are cast to the types that
 * branch expects, so a mismatched combination fails with ClassCastException only when the view is
 * clicked. Most branches forward the click to a callback on owner, passing an action value and the
 * holder's adapter or layout position. Other branches open popup menus, toggle audio playback in a
 * cell, start the ShowImage activity, update meeting option selection or clear a picked logo. Any
 * type without its own branch falls through to the MediaPicker logo branch.
 */
package com.jalrivan.app.profile.adapter

import app.util3.Analytics
import android.app.Activity
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import app.binding.LogoBinding
import databinding.ItemForYouNewsBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.adapter.ItemMenuClickListener
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.PostRecord
import com.jalrivan.app.playAudioVideo.ShowImage
import com.jalrivan.app.realtime.view.adapter.ParticipantAdapter
import com.jalrivan.app.realtime.view.adapter.ParticipantMenuClickListener
import com.jalrivan.app.realtime.view.adapter.PopupMenuClickListener
import com.jalrivan.app.realtime.view.adapter.PublisherLandscapeAdapter
import com.jalrivan.app.views.dynamicViews.AudioCellHolder
import com.jalrivan.app.views.dynamicViews.AudioSeekListener
import com.jalrivan.app.views.dynamicViews.PostImageHolder
import com.jalrivan.app.views.homenew.HomeNewAdapter
import com.jalrivan.app.views.homenew.adapter.ForYouNewsAdapter
import com.jalrivan.app.views.snippet.SnippetAction
import com.jalrivan.app.views.snippet.SnippetAdapter
import com.jalrivan.meet.view.adapter.CalendarMeetingAdapter
import com.jalrivan.meet.view.adapter.MeetingsMenuAdapter
import app.feed.EngagementType
import org.greenrobot.eventbus.EventBus
import events.ItemEventType
import io.livekit.android.room.participant.Participant
import app.util5.AppUtils
import model.MediaType
import app.model5.RemoteMeetingData
import menu.MeetingMenuData
import events.AnalyticsEvent
import app.model7.DataMutualFollowers
import app.model7.SuggestedProfileForYou
import app.permissions.MediaPicker
import app.home.actions.PostAction
import app.hashtag.PostData
import androidx.core.content.ContextCompat
import app.roundtable.ui.RtListAdapter
import app.roundtable.ui.VideoAdapter
import com.jalrivan.app.allhomevideos.enums.AllRTItemClickEnums
import app.scrolls.feed.ScrollsAdapter
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.api.VideoItem
import app.category.RoundTableData
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Valid codes are 0 to 14; any other value, including a negative one, takes the MediaPicker
 * branch.
 */
class ProfileClickListener constructor(val type: Int, val owner: Any, val item: Any, val extra: Any) :
    View.OnClickListener {

    // The meaning of owner, item and extra depends on the listener type
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                owner as MutualFollowersAdapter
                item as DataMutualFollowers
                extra as MutualFollowersAdapter.MutualFollowersViewHolder
                // The position is read at click time, so it reflects later inserts and removals
                // above this row.
                owner.itemClickListener.invoke(ItemEventType.FOLLOWUNFOLLOW, item, extra.absoluteAdapterPosition)
            }

            1 -> {
                owner as SuggestedProfilesAdapter2
                item as SuggestedProfileForYou
                extra as SuggestedProfilesAdapter2.SuggestedProfileViewHolder
                owner.onFollowAction.invoke(ItemEventType.VIEWPROFILE, item, extra.absoluteAdapterPosition)
            }

            2 -> {
                owner as VideoAdapter
                item as RoundTableData
                extra as VideoAdapter.VideoViewHolder
                owner.onItemClick.invoke(AllRTItemClickEnums.RTIMAGECLICK, item, extra.absoluteAdapterPosition)
            }

            3 -> {
                owner as RtListAdapter
                item as RoundTableData
                extra as RtListAdapter.RtItemViewHolder
                owner.onItemAction?.invoke(AllRTItemClickEnums.RTIMAGECLICK, item, extra.absoluteAdapterPosition)
            }

            4 -> {
                owner as ParticipantAdapter
                item as Participant
                extra as ParticipantAdapter.ParticipantViewHolder
                // The subject is a nullable Boolean: only true takes the wildcard path, while null
                // (no local user) and false both fall to else.
                when (owner.localUser?.isSelectingWildcard) {
                    true -> {
                        val position = -1
                        val userId = item.identity
                        // The wildcard callback gets a fixed position of -1 and the participant
                        // identity rather than a row position.
                        owner.onWildcardAction.invoke(position, userId)
                    }

                    else -> {
                        owner.onParticipantAction.invoke(item, extra)
                        // The menu listener is attached after the participant callback has run,
                        // with PopupMenuClickListener code 1.
                        extra.getMenu().setOnMenuItemClickListener(
                            PopupMenuClickListener(
                                owner,
                                1,
                                item,
                            ),
                        )
                    }
                }
            }

            5 -> {
                owner as PublisherLandscapeAdapter
                item as Participant
                extra as PublisherLandscapeAdapter.PublisherLandscapeViewHolder

                // A wildcard holder who cannot moderate gets remove_me_wildcard. Otherwise
                // remove_wildcard is shown only when the participant holds the wildcard.
                if (owner.canModerate == false && item.isWildcard()) {
                    extra.getOptionsMenu().menu.findItem(R.id.remove_me_wildcard)
                        .setVisible(true)
                } else {
                    extra.getOptionsMenu().menu.findItem(R.id.remove_wildcard)
                        .setVisible(item.isWildcard())
                }
                // The item listener is attached before show(), so the first selection is already
                // routed to ParticipantMenuClickListener.
                extra.getOptionsMenu()
                    .setOnMenuItemClickListener(ParticipantMenuClickListener(owner, item))
                extra.getOptionsMenu().show()
            }

            6 -> {
                owner as ScrollsAdapter
                item as ScrollsAdapter.ScrollViewHolder
                extra as PostData
                // Here item is the view holder and extra is the post, the reverse of the roles in
                // the adapter branches above.
                owner.onCommentAction.invoke(
                    item.absoluteAdapterPosition,
                    EngagementType.LIKE,
                    extra,
                )
            }

            7 -> {
                owner as AudioCellHolder
                item as String
                extra as Post
                // The post must have at least one media entry, or this index throws before any
                // check runs.
                val filename = extra.media[0].filename
                // The regexes match only the empty string and the literal text "null". Both item
                // and filename must therefore hold real text before playback is attempted.
                if (item.isNotEmpty() && filename != null && !filename.matches("".toRegex()) &&
                    !filename.matches("null".toRegex())
                ) {
                    val drawableSource = owner.playStopButton.drawable
                    val PlayDrawable =
                        ContextCompat.getDrawable(owner.context, R.drawable.ic_play_home)
                    // The click toggles playback: a cell that is not playing starts a clip, and a
                    // playing cell is released.
                    if (!owner.isPlaying) {
                        owner.seekBar.setOnSeekBarChangeListener(
                            AudioSeekListener(
                                owner,
                            ),
                        )
                        // Set before the try block; a failure below clears it again in the
                        // catch.
                        owner.isPlaying = true
                        try {
                            EventBus.getDefault().post(AnalyticsEvent("Stop Media"))
                            // EventBus registration comes before any player work, so the catch
                            // block below can always unregister it.
                            EventBus.getDefault().register(owner)
                            owner.playStopButton.setImageDrawable(
                                ContextCompat.getDrawable(owner.context, R.drawable.voicestop),
                            )
                            owner.audioIcon.setImageDrawable(
                                ContextCompat.getDrawable(owner.context, R.drawable.audio),
                            )
                            // The stream URL is built from the post owner id, the post id and the
                            // media filename.
                            val url =
                                "https://media-cdn.example/uploads/" + extra.userId + "/post/" +
                                extra.id + "/" + filename
                            val uri = Uri.parse(url)
                            // Any earlier player on this cell is freed before a new one replaces
                            // it.
                            owner.mediaPlayer?.release()
                            owner.mediaPlayer = MediaPlayer()
                            owner.mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
                            try {
                                // An IOException here is only printed. The following prepare()
                                // then fails on the unconfigured player, and that failure reaches
                                // the outer catch.
                                owner.mediaPlayer!!.setDataSource(owner.context, uri)
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            // prepare() is synchronous, so the duration is known when seekBar.max
                            // is set on the next lines.
                            owner.mediaPlayer!!.prepare()
                            owner.mediaPlayer!!.setVolume(0.5f, 0.5f)
                            owner.mediaPlayer!!.setLooping(false)
                            // Duration and currentPosition are both in milliseconds, so the
                            // position maps onto the seek bar directly. For example, a 90 s clip
                            // gives max 90000.
                            owner.seekBar.max = owner.mediaPlayer!!.duration
                            owner.mediaPlayer!!.start()
                            // Moves the seek bar with the playback position while the clip plays.
                            Thread {
                                val player = owner.mediaPlayer
                                while (owner.isPlaying && player != null && player.isPlaying) {
                                    owner.seekBar.progress = player.currentPosition
                                    Thread.sleep(100)
                                }
                            }.start()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // release()'s stop() throws on a player that was never prepared, so
                            // the player is freed and the cell reset here.
                            owner.mediaPlayer?.release()
                            owner.mediaPlayer = null
                            EventBus.getDefault().unregister(owner)
                            owner.isPlaying = false
                            owner.playStopButton.setImageDrawable(PlayDrawable)
                            owner.audioIcon.setImageDrawable(
                                ContextCompat.getDrawable(owner.context, R.drawable.audioblack),
                            )
                            ToastUtils.show(
                                owner.context,
                                owner.context.getString(R.string.error_while_plying_audio),
                            )
                        }
                    } else {
                        owner.release()
                    }
                } else {
                    // Reached when the item string is empty or the filename is missing, empty or
                    // "null"; no player is created.
                    ToastUtils.show(
                        owner.context,
                        owner.context.getString(R.string.error_while_plying_audio),
                    )
                }
            }

            8 -> {
                owner as PostImageHolder
                item as String
                extra as Post

                // The holder's listener is notified first. owner.context must be an Activity, or
                // the cast throws before the intent starts.
                owner.listener?.onDone()
                (owner.context as Activity).startActivityForResult(
                    ShowImage.createIntent(
                        owner.context,
                        item,
                        extra.media[0].caption,
                        extra.media[0].tags,
                        extra.text,
                        extra.media,
                        0,
                    ),
                    0,
                )
            }

            9 -> {
                owner as HomeNewAdapter
                item as HomeNewAdapter.CustomViewHolder
                extra as BottomSheetDialog
                // The callback gets the row position, code 205 and null. If no callback is set,
                // the sheet is still dismissed.
                owner.callback?.onItemClick(item.absoluteAdapterPosition, 205, null)
                extra.dismiss()
            }

            10 -> {
                owner as ForYouNewsAdapter.NewsViewHolder
                item as ItemForYouNewsBinding
                extra as PostRecord
                // The popup is anchored at the binding's actionButton, aligned to its end, and
                // themed through popupMenuStyle2.
                val pop =
                    PopupMenu(
                        ContextThemeWrapper(item.actionButton?.context, R.style.popupMenuStyle2),
                        item.actionButton,
                        Gravity.END,
                    )
                pop.menuInflater
                    .inflate(
                        R.menu.ani_news_menu,
                        pop.menu,
                    )
                // Makes the popup show the menu item icons
                try {
                    // Only fields declared directly on the runtime PopupMenu class are searched.
                    // If no mPopup field exists, the loop ends with no change, and any reflection
                    // error is printed. In both cases the menu still opens, without icons.
                    val fields: Array<Field> = pop.javaClass.declaredFields
                    for (field in fields) {
                        if ("mPopup" == field.name) {
                            field.isAccessible = true
                            val menuPopupHelper: Any? = field.get(pop)
                            val classPopupHelper =
                                if (menuPopupHelper != null) Class.forName(menuPopupHelper.javaClass.name) else null
                            val setForceIcons: Method? = classPopupHelper?.getMethod(
                                "setForceShowIcon",
                                Boolean::class.javaPrimitiveType,
                            )
                            setForceIcons?.invoke(menuPopupHelper, true)
                            break
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // bindingAdapter!! throws if the holder is no longer attached to an adapter when
                // clicked. The listener gets the post, this holder and code 2.
                pop.setOnMenuItemClickListener(
                    ItemMenuClickListener(
                        owner.bindingAdapter!!,
                        extra,
                        owner,
                        2,
                    ),
                )
                pop.show()
            }

            11 -> {
                owner as ForYouNewsAdapter
                item as PostRecord
                extra as ForYouNewsAdapter.NewsViewHolder
                // A username tap is reported with the row's current adapter position.
                owner.onItemAction.invoke(item, PostAction.USERNAME_CLICK, extra.absoluteAdapterPosition)
            }

            12 -> {
                owner as SnippetAdapter
                item as SnippetAdapter.SnippetViewHolder
                extra as Post
                owner.onItemAction.invoke(
                    item.absoluteAdapterPosition,
                    SnippetAction.FOLLOW,
                    extra,
                )
            }

            13 -> {
                owner as CalendarMeetingAdapter
                item as RemoteMeetingData
                extra as CalendarMeetingAdapter.CalendarMeetingViewHolder
                // The clicked view's id is passed, so one callback can tell apart the child views
                // sharing this listener. The position is the layout position, not the adapter
                // position.
                owner.onItemAction.invoke(
                    view.id,
                    item,
                    extra.layoutPosition,
                )
            }

            14 -> {
                owner as MeetingsMenuAdapter
                item as MeetingsMenuAdapter.MeetingOptionsHolder
                extra as MeetingMenuData
                // The real menu id is sent when menu items are hidden or the clicked row is at
                // layout position 1; every other row sends -1. For example, with showMenuItems
                // true, clicking row 3 calls onOptionClick(-1, 3).
                val index = if (!owner.showMenuItems || item.layoutPosition == 1) {
                    extra.menuId
                } else {
                    -1
                }

                // The callback runs before the selection state changes, so it still sees the
                // previous selection in meetingOptions.
                owner.onOptionClick.invoke(index, item.layoutPosition)

                // Only the clicked option stays selected
                owner.meetingOptions.forEachIndexed { position, data ->
                    if (position != item.layoutPosition &&
                        data.isSelected
                    ) {
                        data.isSelected = false
                    }
                }
                // extra is the clicked row's data. It is marked after the others are cleared, and
                // notifyDataSetChanged redraws every row to match.
                extra.isSelected = true
                owner.notifyDataSetChanged()
            }

            else -> {
                // Every type without its own branch ends here, so owner must be a MediaPicker.
                owner as MediaPicker
                item as MediaType
                extra as LogoBinding

                // The selected file for this media key is dropped only if present, so a second
                // click on an already cleared slot changes nothing in the map.
                if (owner.getSelectedFiles().containsKey(item.key)) {
                    owner.getSelectedFiles().remove(item.key)
                }
                // The preview is cleared, the delete control hidden and the logo made unclickable,
                // so the slot shows as empty.
                extra.logoView.setImageBitmap(null)
                Analytics.hide(extra.deleteLogo)
                extra.logoView.setClickable(false)
            }
        }
    }
}

/** Whether the participant holds the wildcard (AppUtils.isWildcard). */
private fun Participant.isWildcard() = AppUtils.isWildcard(this)

/** The landscape publisher row's options menu. */
private fun PublisherLandscapeAdapter.PublisherLandscapeViewHolder.getOptionsMenu() = optionsMenu
