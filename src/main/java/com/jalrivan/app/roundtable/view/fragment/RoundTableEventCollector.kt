/*
 * Receives room events from a coroutine flow and applies each one to a RoomFragment and to the
 * child fragments, adapters and listeners it holds. The single emit method casts each value to
 * RoomEvent2 and picks a branch by its concrete subtype in one if-else chain, so at most one
 * branch runs per value. Most branches update the fragment's roundTableData, refresh views reached
 * through nullable bindings, and then pass the event on to participantListener, roomListener or
 * roomActionListener when those are set. All state it reads or changes lives on the fragment or on
 * RoomFragment's companion, so the collector keeps no state of its own.
 */
package com.jalrivan.app.roundtable.view.fragment

import androidx.core.content.ContextCompat
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.roundtable.PostFilterPredicate
import com.jalrivan.app.roundtable.view.dialog.ConfirmationSheet
import app.util3.Analytics
import app.roundtable.LayoutMode
import app.roundtable.PictureInPictureHelper
import app.room.event.RoomEvent2
import app.room.event.RoomEvent2.*
import app.util5.AppUtils.Companion.hide
import app.util5.AppUtils.Companion.isModerator as isModeratorParticipant
import app.util5.AppUtils.Companion.showIfHidden
import kotlinx.coroutines.flow.FlowCollector
import log.Logger
import com.jalrivan.app.utils.ToastUtils
import app.social.ExitType
import app.social.ReactionType
import app.util4.AppUtils

/**
 * T is unconstrained, yet emit casts every value to RoomEvent2?, so collecting a flow of any other
 * element type throws ClassCastException on the first non-null value.
 */
class RoundTableEventCollector<T>(private val fragment: RoomFragment) : FlowCollector<T>   {
    /**
     * Runs once per emitted value, in order, in the collecting coroutine's context; the view and
     * adapter calls below are Android UI calls, so the flow has to be collected on the main
     * thread.
     */
    override suspend fun emit(value: T) {
        // A null value passes this cast and then fails every is-check, so it is dropped with no
        // effect.
        val it = value as RoomEvent2?
        if (it is ErrorEvent) {
            // The toast is shown only while the fragment is attached to an activity.
            val activity = fragment.activity
            if (activity != null) {
                ToastUtils.showToast(activity, null)
            }
        } else if (it is PrimarySpeakerEvent) {
            // The new primary speaker reaches the layout and participantListener only in speaker
            // layout mode, but the room listener below is told in every mode.
            if (LayoutMode.SPEAKER == AppUtils.layoutMode) {
                fragment.setPrimarySpeaker(it.participant)
                if (fragment.participantListener != null) {
                    fragment.participantListener!!.onActiveSpeakerChanged(it.participant)
                }
            }
            // activeScreenShareParticipant is read from RoomFragment's companion and is shared by
            // all instances; while it is set, participant updates from this event are not
            // forwarded.
            if (RoomFragment.activeScreenShareParticipant == null && fragment.roomListener != null) {
                fragment.roomListener!!.onParticipantUpdated(it.participant)
            }
        } else if (it is CameraEnabledEvent) {
            // The enabled flag is stored before the button is rebuilt, so roundTableData and the
            // new icon agree.
            if (fragment.roundTableData != null) {
                fragment.roundTableData!!.isCameraEnabled = it.enabled
            }
            if (fragment.binding != null && fragment.binding!!.cameraButton != null) {
                // A new click listener, built from the fragment and this event, replaces the
                // previous one on every camera event.
                fragment.binding!!.cameraButton!!.setOnClickListener(
                    com.beldetro.pro.uikit.ui_components.messages.thread_message_list.e(fragment,
                        10,
                        it
                    )
                )
            }
            if (fragment.binding != null && fragment.binding!!.cameraButton != null) {
                fragment.binding!!.cameraButton!!.setImageResource(if (it.enabled) R.drawable.ic_rt_camera_on else R.drawable.ic_rt_camera_off)
            }
            // Media state reaches the room listener only while the global
            // PictureInPictureHelper.cameraEnabled flag is true, whatever this event's own value
            // is.
            if (PictureInPictureHelper.cameraEnabled && fragment.roomListener != null) {
                fragment.roomListener!!.onMediaStateChanged()
            }
        } else if (it is MicrophoneEnabledEvent) {
            // Handled like the camera event, but participantListener is also told that the
            // microphone state changed.
            if (fragment.roundTableData != null) {
                fragment.roundTableData!!.isMicrophoneEnabled = it.enabled
            }
            if (fragment.binding != null && fragment.binding!!.micButton != null) {
                fragment.binding!!.micButton!!.setOnClickListener(
                    com.beldetro.pro.uikit.ui_components.groups.group_details.f_2(fragment,
                        12,
                        it
                    )
                )
            }
            if (fragment.binding != null && fragment.binding!!.micButton != null) {
                fragment.binding!!.micButton!!.setImageResource(if (it.enabled) R.drawable.ic_rt_mic_on else R.drawable.ic_rt_mic_off)
            }
            if (fragment.participantListener != null) {
                fragment.participantListener!!.onMicrophoneStateChanged()
            }
            if (PictureInPictureHelper.cameraEnabled && fragment.roomListener != null) {
                fragment.roomListener!!.onMediaStateChanged()
            }
        } else if (it is ScreenShareEnabledEvent) {
            // The sharing flag is stored and the room listener gets the same enabled value.
            if (fragment.roundTableData != null) {
                fragment.roundTableData!!.isSharing = it.enabled
            }
            if (fragment.roomListener != null) {
                fragment.roomListener!!.onScreenShareChanged(it.enabled)
            }
        } else if (it is RoomEndedEvent) {
            // A missing or empty outro URL closes the room directly; otherwise the outro is played.
            if (fragment.roundTableData != null &&
                fragment.roundTableData!!.outro.isNullOrEmpty()
            ) {
                // With no outro, managers are sent a null code and everyone else the "isEnded"
                // string.
                if (fragment.roundTableData != null && fragment.roundTableData!!.isManager(
                        fragment.userData
                    )
                ) {
                    if (fragment.roomActionListener != null) {
                        fragment.roomActionListener!!.onCodeReceived(null)
                    }
                } else {
                    if (fragment.roomActionListener != null) {
                        fragment.roomActionListener!!.onCodeReceived("isEnded")
                    }
                }
            } else {
                // Both flags are set before playVideo is called, so they are already true when
                // outro playback begins.
                fragment.isEndedByModerator = true
                fragment.roomEndedFlag = true
                // The local publisher view is hidden before the outro plays.
                if (fragment.binding != null && fragment.binding!!.publisherView != null) {
                    hide(fragment.binding!!.publisherView!!)
                }
                val source = if (fragment.roundTableData != null) fragment.roundTableData!!.outro else null
                fragment.playVideo(url = source)
            }
            // Tracking runs for managers on both the outro and no-outro paths and is skipped when
            // the fragment has no context, as after it is detached.
            if (fragment.roundTableData != null && fragment.roundTableData!!.isManager(
                    fragment.userData
                )
            ) {
                val context = fragment.context
                if (context != null) {
                    Analytics.trackEvent(
                        "End RoundTable",
                        fragment.roundTableData,
                        context,
                        ""
                    )
                }
            }
        } else if (it is RoomCancelledEvent) {
            // A cancelled room shows a toast and then sends the same null code that
            // RoomClosedEvent sends.
            val activity = fragment.activity
            if (activity != null) {
                ToastUtils.showToast(
                    activity,
                    fragment.getString(R.string.this_round_table_is_cancelled)
                )
            }
            if (fragment.roomActionListener != null) {
                fragment.roomActionListener!!.onCodeReceived(null)
            }
        } else if (it is ExtendRoundtableEvent) {
            // The extension message is shown only when a room listener exists; its colour is null
            // if the fragment has no activity.
            if (fragment.roomListener != null) {
                val message = fragment.getString(R.string.roundtable_extended, it.extendedMinutes)
                val activity = fragment.activity
                val color = if (activity != null) ContextCompat.getColor(activity, R.color.klgreen) else null
                fragment.roomListener!!.onUserAction(
                    color,
                    message,
                    false
                )
            }
            if (fragment.roundTableData != null) {
                // The new end time is stored only when roundTableData exists, but the
                // remaining-time update below runs in any case.
                fragment.roundTableData!!.endTime = it.endTime
            }
            // Minutes become seconds before they are added: extending by 5 with 120 remaining
            // calls updateRemainingTime(420).
            fragment.callViewModel.updateRemainingTime(fragment.callViewModel.remainingTime + it.extendedMinutes * 60)
            // The pending-extension flag is cleared whenever an extension event arrives.
            fragment.isExtensionPending = false
        } else if (it is ActionRoundtableEvent) {
            // callbacks on audienceControlsFragment holds the like and dislike counts and the
            // local user's own reaction flags; null callbacks leave the counts as they were.
            val chatFragment = fragment.audienceControlsFragment
            val actionData = it.actionData
            val data = chatFragment.callbacks
            if (data != null) {
                data.likeCount = actionData.likeCount
                data.dislikeCount = actionData.dislikeCount
            }
            // Both reaction icons are enabled again on every action event, whoever sent it.
            chatFragment.binding?.likeIcon?.isEnabled = true
            chatFragment.binding?.dislikeIcon?.isEnabled = true
            val actionUserId = actionData.userId
            // Only an event whose userId equals the listener id, ignoring case, toggles the local
            // reaction; a null userId skips this block.
            if (actionUserId != null && actionUserId.equals(chatFragment.listener?.id, ignoreCase = true)) {
                // loadState is the reaction the local user last chose; it is reset to UNDEFINED
                // below, so a second event for the same user matches neither branch and toggles
                // nothing.
                val reaction = chatFragment.loadState
                if (reaction == ReactionType.LIKE) {
                    val current = chatFragment.callbacks
                    if (current != null) {
                        current.selfDislike = 0
                        // Like and dislike exclude each other: selfLike 1, selfDislike 0 becomes 0
                        // and 0 after LIKE, and selfLike 0, selfDislike 1 becomes 1 and 0.
                        current.selfLike = if (current.selfLike == 1) 0 else 1
                    }
                    val activity = chatFragment.activity
                    if (activity != null) {
                        val updated = chatFragment.callbacks
                        // The analytics value is the new selfLike as text, "0" or "1", or "null"
                        // when callbacks is null.
                        Analytics.trackEvent("Like", updated, activity, updated?.selfLike.toString())
                    }
                } else if (reaction == ReactionType.DISLIKE) {
                    val current = chatFragment.callbacks
                    if (current != null) {
                        current.selfLike = 0
                        // Mirror of the LIKE branch: selfLike is cleared and selfDislike flips
                        // between 0 and 1.
                        current.selfDislike = if (current.selfDislike == 1) 0 else 1
                    }
                    val activity = chatFragment.activity
                    if (activity != null) {
                        val updated = chatFragment.callbacks
                        Analytics.trackEvent("DisLike", updated, activity, updated?.selfDislike.toString())
                    }
                }
                // Each icon is activated only when its stored flag is exactly 1, so null callbacks
                // deactivate both.
                chatFragment.binding?.likeIcon?.isActivated = chatFragment.callbacks?.selfLike == 1
                chatFragment.binding?.dislikeIcon?.isActivated = chatFragment.callbacks?.selfDislike == 1
                chatFragment.loadState = ReactionType.UNDEFINED
            }
            // Counts are bound again for every action event, including other users' reactions.
            chatFragment.bindCounts(chatFragment.callbacks)
        } else if (it is WildcardRequestEvent) {
            // Only the user named in the request sees the confirmation sheet; on every client the
            // request still goes into the wildcard waitlist and reaches the listener.
            if (it.wildcardUserData.userId == fragment.userData?.id) {
                val dialog = ConfirmationSheet(
                    ExitType.WILD_CARD,
                    fragment.getString(R.string.be_a_wildcard),
                    fragment.getString(R.string.be_a_wildcard_desc), CheckBoxClickListener(fragment)
                )
                dialog.show(fragment.childFragmentManager, dialog.tag)
            }
            fragment.participantsFragment.wildcardWaitlist.put(
                it.wildcardUserData.userId,
                it.wildcardUserData
            )
            if (fragment.participantListener != null) {
                fragment.participantListener!!.onDataReceived(it.wildcardUserData)
            }
        } else if (it is PanelistChatEvent) {
            // The share and more icons are shown only while this fragment is visible; the chat
            // message below is added either way.
            if (fragment.isVisible) {
                if (fragment.videoFragment.binding != null && fragment.videoFragment.binding!!.shareIcon != null) {
                    showIfHidden(fragment.videoFragment.binding!!.shareIcon!!)
                }
                if (fragment.participantsFragment.binding != null && fragment.participantsFragment.binding!!.moreIcon != null) {
                    showIfHidden(fragment.participantsFragment.binding!!.moreIcon!!)
                }
            }
            // New messages go in at index 0 and the list scrolls to 0, so the newest is on top;
            // while the chat binding is null the message is not kept.
            val chat = fragment.chatLazy.value
            if (chat.binding != null) {
                chat.messages.add(0, it.chatMessageData)
                chat.messageAdapter.notifyItemInserted(0)
                chat.binding?.chatRecycler?.smoothScrollToPosition(0)
            }
        } else if (it is RaiseHandChatEvent) {
            // The branch is skipped when getStreamingType returns 3; with no roundTableData the
            // type counts as 0, so the message is handled.
            if ((if (fragment.roundTableData != null) fragment.roundTableData!!.getStreamingType() else 0) != 3) {
                // Hand indicators appear only while the audience chat is hidden; the message is
                // added to that chat in both cases.
                if (!fragment.audienceFragment.isVisible) {
                    fragment.participantsFragment.updateHandVisibility()
                    fragment.videoFragment.showRaiseHandIndicator()
                }
                fragment.audienceFragment.addRaiseHandMessage(it.chatMessageData)
            }
        } else if (it is RaiseHandEvent) {
            // A raiseHandData value of 1 counts as raised in every check here; any other value
            // counts as lowered.
            fragment.roundTableViewModel.loading = it.raiseHandData.value == 1
            // Users who are neither manager nor moderator get their room controls switched;
            // managers and moderators get the mic icon shown or hidden instead.
            if (!(fragment.roundTableData != null && fragment.roundTableData!!.isManager(
                    fragment.userData
                )) &&
                !(fragment.roundTableData != null && fragment.roundTableData!!.isModerator(
                    fragment.userData
                ))
            ) {
                fragment.setRoomControlsActivated(it.raiseHandData.value == 1)
            } else {
                fragment.setMicIconVisible(it.raiseHandData.value == 1)
            }
        } else if (it is RaiseHandDeleteMessageEvent) {
            Logger.d("RoomOperationsHolder >> OnRaiseHandDeleteMessage >> " + it.chatId)
            val raiseHandChat = fragment.audienceFragment
            val chatId = it.chatId
            if (raiseHandChat.binding != null) {
                // indexOfFirst gives -1 when no message has this id, and the check below then does
                // nothing; the adapter is told the exact removed index so it stays in step with
                // the list.
                val index = raiseHandChat.messages.indexOfFirst { message -> chatId == message.id }
                Logger.d("removeRaiseHandChatMessage >> " + chatId + " " + index)
                if (index >= 0) {
                    raiseHandChat.messages.removeAt(index)
                    raiseHandChat.messageAdapter.notifyItemRemoved(index)
                }
            }
        } else if (it is RaiseHandDeleteChatEvent) {
            Logger.d("RoomOperationsHolder >> OnRaiseHandDeleteEntireChat >> " + it.username + " " + fragment.audienceFragment.isVisible)
            // The audience chat is closed through the back dispatcher only when it is open and its
            // receiver is the user whose chat was deleted.
            if (fragment.audienceFragment.isVisible && fragment.audienceFragment.receiverId == it.userId) {
                val activity = fragment.activity
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        } else if (it is InteractionPostEvent) {
            // Each post event updates the video fragment first and then hands the same payload to
            // participantListener.
            fragment.videoFragment.applyNewPost(it.postData)
            if (fragment.participantListener != null) {
                fragment.participantListener!!.onTrackUnpublished(it.postData)
            }
            // Creation is tracked only for the local user's own posts, using a fresh Post() as the
            // tracked post.
            if (it.postData.userData.userId == fragment.userData?.id) {
                val context = fragment.context
                if (context != null) {
                    Analytics.trackPostEvent("Create", Post(), fragment.roundTableData, context, "")
                }
            }
        } else if (it is PostLikeDislikeEvent) {
            // The like and dislike data goes to the video fragment and then to the listener's
            // onConnectionQualityChanged.
            fragment.videoFragment.applyLikeDislike(it.likeDislikePostData)
            if (fragment.participantListener != null) {
                fragment.participantListener!!.onConnectionQualityChanged(it.likeDislikePostData)
            }
        } else if (it is PollExpiredEvent) {
            // An expired poll is passed to onPostDeleted by id; participantListener is not called.
            fragment.videoFragment.onPostDeleted(it.postId)
        } else if (it is PostDeletedEvent) {
            fragment.videoFragment.removePostById(it.postId)
            if (fragment.participantListener != null) {
                fragment.participantListener!!.onPostRemoved(it.postId)
            }
        } else if (it is PostCirculateEvent) {
            fragment.videoFragment.onCirculateChanged(it.circulateUnCirculateData)
            if (fragment.participantListener != null) {
                fragment.participantListener!!.onTrackPublished(it.circulateUnCirculateData)
            }
        } else if (it is StarPostEvent) {
            fragment.videoFragment.updatePinnedStatus(it.postId)
            // Starred posts are refreshed only for a moderator, judged by the room's local
            // participant, or a manager, judged by roundTableData; every client still pins the
            // post and tells the listener.
            if (isModeratorParticipant(fragment.roomViewModel.room.localParticipant) || (fragment.roundTableData != null && fragment.roundTableData!!.isManager(
                    fragment.userData
                ))
            ) {
                if (fragment.roomListener != null) {
                    fragment.roomListener!!.refreshStarredPosts()
                }
            }
            if (fragment.participantListener != null) {
                fragment.participantListener!!.onPostStarred(it.postId)
            }
        } else if (it is UnStarPostEvent) {
            fragment.videoFragment.unpinPost(it.postId)
            if (fragment.participantListener != null) {
                fragment.participantListener!!.onPostUnstarred(it.postId)
            }
        } else if (it is WildcardPostEvent) {
            // togglePromoted is called here when a wildcard post arrives and again when it is
            // removed below.
            fragment.videoFragment.togglePromoted(it.postData.postId)
            if (fragment.binding != null && fragment.binding!!.wildcardMessagesView != null) {
                showIfHidden(fragment.binding!!.wildcardMessagesView!!)
            }
            if (fragment.wildcardAdapter != null) {
                // parseData runs twice, giving the adapter and the listener separate Post objects.
                fragment.wildcardAdapter!!.addPost(
                    Post().parseData(
                        it.postData,
                        fragment.roundTableData
                    )
                )
            }
            if (fragment.participantListener != null) {
                fragment.participantListener!!.onRoomJoined(
                    Post().parseData(
                        it.postData,
                        fragment.roundTableData
                    )
                )
            }
            // The scroll runs even when the adapter is null and no post was added.
            fragment.scrollWildcardMessages(-1)
            if (fragment.participantListener != null) {
                fragment.participantListener!!.onPostPromoted(it.postData.postId)
            }
        } else if (it is BroadcastMessageRemovedEvent) {
            fragment.videoFragment.togglePromoted(it.postData.postId)
            if (fragment.wildcardAdapter != null) {
                // Every item that matches the post id is removed, and the whole list is redrawn
                // because the removed positions are not tracked.
                fragment.wildcardAdapter!!.items.removeIf(PostFilterPredicate(it.postData.postId, 0))
                fragment.wildcardAdapter!!.notifyDataSetChanged()
            }
            // The wildcard view is hidden once the adapter is empty; with a null adapter it stays
            // as it is.
            if (fragment.wildcardAdapter != null && fragment.wildcardAdapter!!.itemCount == 0) {
                if (fragment.binding != null && fragment.binding!!.wildcardMessagesView != null) {
                    hide(fragment.binding!!.wildcardMessagesView!!)
                }
            }
            if (fragment.participantListener != null) {
                fragment.participantListener!!.onRoomLeft(
                    Post().parseData(
                        it.postData,
                        fragment.roundTableData
                    )
                )
            }
        } else if (it is WildcardRejectEvent) {
            // The error dialog appears only when the local user's id matches the moderator's id,
            // ignoring case.
            if (fragment.userData != null && fragment.userData!!.id != null && fragment.userData!!.id!!.equals(
                    if (fragment.roundTableData != null) fragment.roundTableData!!.moderator?.userId else null,
                    ignoreCase = true)) {
                // The dialog text names the user from the reject event.
                fragment.showErrorDialog(
                    fragment.getString(R.string.wildcard_reject, it.username)
                )
            }
        } else if (it is WildcardUserRemovedEvent) {
            // Removes the user from the video fragment; WildcardUserExitedEvent removes from the
            // participants list instead.
            fragment.videoFragment.removeWildcardUser(it.userId)
            // The signed-in user taken off the stage is back in the audience.
            if (it.userId == fragment.userData?.id) fragment.onMovedToAudience()
        } else if (it is MeetingStartedEvent) {
            // Meeting start is ignored when the streaming type is 3; otherwise pendingJoin is set
            // and speaking is reported as true.
            if ((if (fragment.roundTableData != null) fragment.roundTableData!!.getStreamingType() else 0) != 3) {
                fragment.pendingJoin = true
                if (fragment.participantListener != null) {
                    fragment.participantListener!!.onSpeakingChanged(true)
                }
                // setVisible(false) runs only if the video fragment is not added yet and the
                // meeting has started; a null roundTableData fails the == true check.
                if ((!fragment.videoFragment.isAdded) && fragment.roundTableData?.isMeetingStarted == true) {
                    fragment.setVisible(false)
                }
            }
        } else if (it is ModeratorJoinedEvent) {
            // The moderator is in the room: a speaker waiting for them (the timer, once the round
            // table has started) goes on stage.
            fragment.moderatorJoined = true
            // Both conditions are needed: the meeting has started and some child TimerFragment is
            // visible; otherwise only the moderatorJoined flag changes.
            if (fragment.roundTableData?.isMeetingStarted == true &&
                fragment.childFragmentManager.fragments.any { f -> f is TimerFragment && f.isVisible }
            ) {
                fragment.setVisible(false)
            }
        } else if (it is MuteUnmuteEvent) {
            // The user id and mute state go to the video fragment and then to the listener.
            fragment.videoFragment.onUserMuteChanged(it.userId, it.isMuted)
            if (fragment.participantListener != null) {
                fragment.participantListener!!.onFlagChanged(it.userId, it.isMuted)
            }
        } else if (it is ActivePollsEvent) {
            // Active polls are only handed to the video fragment's post list.
            fragment.videoFragment.addPosts(it.pollData)
        } else if (it is RoomClosedEvent) {
            // A closed room sends the null code with no toast.
            if (fragment.roomActionListener != null) {
                fragment.roomActionListener!!.onCodeReceived(null)
            }
        } else if (it is SomethingWentWrongEvent) {
            val activity = fragment.activity
            if (activity != null) {
                ToastUtils.showToast(activity, fragment.getString(R.string.something_went_wrong))
            }
        } else if (it is ShowMicIconEvent) {
            // Shows the mic icon without any role check, unlike RaiseHandEvent.
            fragment.setMicIconVisible(true)
        } else if (it is WildcardUserExitedEvent) {
            // Removes the exited user from the participants list and then tells the listener.
            fragment.participantsFragment.removeWildcardUser(it.userId)
            if (fragment.participantListener != null) {
                fragment.participantListener!!.onWildcardUserExited(it.userId)
            }
        } else if (it is ActivePanelistEvent) {
            // The panelist data is handed to setModerators and then to the listener.
            fragment.participantsFragment.setModerators(it.panelistData)
            if (fragment.participantListener != null) {
                fragment.participantListener!!.onTracksSubscribed(it.panelistData)
            }
        } else if (it is RoomRefreshEvent) {
            // The whole room state is left to the controller's refresh.
            fragment.roomController.refresh()
        } else if (it is TownHallPostEvent) {
            // Town hall updates only reach the video fragment.
            fragment.videoFragment.applyTownHallUpdate(it.townHallPostData)
        }
    }
}
