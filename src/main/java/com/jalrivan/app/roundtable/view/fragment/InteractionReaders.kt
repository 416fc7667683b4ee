package com.jalrivan.app.roundtable.view.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.util5.AppUtils
import com.jalrivan.app.buzz.BuzzActivity
import io.livekit.android.room.participant.Participant
import util.hasFlagSet as canPublish
import app.poll.PollAdapter
import app.social.ContentType
import app.util3.Analytics
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.post.RoundTableMessage
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.api.post.Poll
import com.jalrivan.app.api.post.PollResult
import domain.model.CirculateUnCirculateData
import domain.model.LibRoundTableData
import domain.model.LibRtPostData

// The interactions panel reads the room's posts, polls and their adapter under these names; each
// one is a field or call the classes already have.

/** The post's kind, read from its type key. */
fun LibRtPostData.type(): ContentType = resolveType()
val LibRtPostData.id: String get() = postId
val LibRtPostData.author: LibRtPostData.UserData get() = userdata

val CirculateUnCirculateData.circulatedBy: LibRtPostData.RecentlyCirculated? get() = recentlyCirculated

/** A poll's options, its vote details, and in those the voters and the per-option results. */
fun Poll.options(): ArrayList<String> = getOptions()
fun Poll.voteDetails(): PollResult = result
fun Poll.setTotalVotes(votes: Int) = setTotalCount(votes.toFloat())
fun PollResult.voters(): ArrayList<String?> = allUserPolled
fun PollResult.results(): ArrayList<String> = percents

/** The poll list's rows, the position of a poll by id (-1 when absent) and the expanded row. */
val PollAdapter.pollList: ArrayList<Post> get() = polls
fun PollAdapter.positionOf(pollId: String): Int = indexOfPoll(pollId)
var PollAdapter.selectedPosition: Int
    get() = expandedPosition
    set(value) { expandedPosition = value }

/** A post event in a round table, with the value the action set. */
fun Analytics.Companion.logPostEvent(
    eventName: String, post: Post?, roundTable: LibRoundTableData?, context: Context?, value: String?
) = Analytics.trackPostEvent(eventName, post, roundTable, context, value)

/** True when the participant may publish (a speaker of the round table). */
fun AppUtils.Companion.hasFlagSet(participant: Participant): Boolean = participant.canPublish()

/**
 * Opens the composer for a comment or requote ([type]) on [post] of the live round table, with the
 * draft [text], the post's row [position], and whether the user is a publishing participant.
 */
fun BuzzActivity.Companion.createPostIntent(
    context: Context?, post: Post?, type: String, text: String?, position: Int,
    isVideoRtParticipant: Boolean, isNewGoRt: Boolean
): Intent = Intent(context, BuzzActivity::class.java)
    .putExtra("EXTRA_MESSAGE_TYPE", type)
    .putExtra("EXTRA_POST", post)
    .putExtra("TEXT_FROM_PREVIOUS_PAGE", text)
    .putExtra("EXTRA_ITEM_POSITION", position)
    .putExtra("IS_VIDEO_RT_PARTICIPANT", isVideoRtParticipant)
    .putExtra("IS_NEW_GO_RT", isNewGoRt)

/**
 * Opens the composer for a new post of a live round table's participant: [item] is the draft
 * message, [isLiveMessageEnable] allows a poll, [endTime] is the round table's end, [isPipDisable]
 * marks a participant on camera, [showBadge] the live room and [isRaiseHand] a raise-hand message.
 */
fun BuzzActivity.Companion.createRoundTableParticipantIntent(
    context: Context?, item: RoundTableMessage, isLiveMessageEnable: Boolean, endTime: String?,
    isPipDisable: Boolean, showBadge: Boolean, isRaiseHand: Boolean
): Intent = Intent(context, BuzzActivity::class.java)
    .putExtra("EXTRA_MESSAGE_TYPE", "POST")
    .putExtra("EXTRA_PARENT_MESSAGE_TYPE", "ROUNDTABLE")
    .putExtra("EXTRA_POST_RT", item)
    .putExtra("ENABLE_POLL", isLiveMessageEnable)
    .putExtra("RT_END_TIME", endTime)
    .putExtra("IS_VIDEO_RT_PARTICIPANT", isPipDisable)
    .putExtra("IS_NEW_GO_RT", showBadge)
    .putExtra("IS_RAISE_HAND", isRaiseHand)

/** Hides the soft keyboard of [activity]'s focused window. */
fun ToastUtils.hideKeyboard(activity: Activity) = hideKeyboard(activity, null)
