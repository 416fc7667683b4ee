/*
 * Lists meeting-invitation notifications. Each row shows the meeting name, its start and end
 * dates, a relative "time ago" from the meeting's creation time, and response state that depends
 * on whether the current user hosts the meeting. onCreateViewHolder builds a MediaItemBinding by
 * finding every child view by id. onBindViewHolder reads the meeting models through the private
 * extension properties at the end of the file. Click handlers for the link, the footer and the
 * three response buttons are replaced on every bind, and each is given this row's notification.
 */
package com.jalrivan.meet.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.MediaItemBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import app.meeting.logging.DateFormatters
import extensions.hide
import extensions.show
import listener.MeetingLinkClickListener
import app.model5.LoggedInUserData
import app.model5.HostInfo
import app.model5.NotificationData
import app.model5.RemoteMeetingData
import app.model5.SearchUserData
import app.meeting.DateTimeHelper
import app.meeting.pluralSuffix
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class NotificationAdapter(
    notificationData: ArrayList<NotificationData>,
    val currentUser: LoggedInUserData?,
    val onItemAction: Function2<Int, NotificationData, Unit>
) : RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {
    inner class NotificationViewHolder(val binding: MediaItemBinding) :
        RecyclerView.ViewHolder(
            binding.getRoot() as LinearLayout
        ) {
        /**
         * Switches a row from response options to a response label: the Group cast from
         * overlayIcon is hidden and timeText is shown. The bind code shows the group and hides the
         * label first, so only rows with a recognised status end up showing the label.
         */
        fun showResponseGroup() {
            val group = binding.overlayIcon as Group
            group.hide()
            val response = binding.timeText
            response.show()
        }
    }

    /**
     * Holds the caller's list itself rather than a copy, so the caller must notify the adapter
     * after changing it.
     */
    val notifications: List<NotificationData>

    init {
        notifications = notificationData
    }

    /**
     * The view type is ignored, because every row uses one layout. missingId always holds the id
     * currently being looked up, so whichever lookup returns null is the id named in the
     * exception. For example, if decline is absent, missingId is R.id.decline when the nesting
     * falls through.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): NotificationViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_notification, parent, false)

        var missingId = R.id.accept
        val accept = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.accept)
        if (accept != null) {
            missingId = R.id.copy_link
            val copyLink = ViewBindings.findChildViewById<MaterialButton>(view, R.id.copy_link)
            if (copyLink != null) {
                missingId = R.id.decline
                val decline = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.decline)
                if (decline != null) {
                    missingId = R.id.details
                    val details = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.details)
                    if (details != null) {
                        missingId = R.id.join
                        val join = ViewBindings.findChildViewById<MaterialButton>(view, R.id.join)
                        if (join != null) {
                            missingId = R.id.meeting_name
                            val meetingName =
                                ViewBindings.findChildViewById<MaterialTextView>(view, R.id.meeting_name)
                            if (meetingName != null) {
                                missingId = R.id.response
                                val response =
                                    ViewBindings.findChildViewById<MaterialTextView>(view, R.id.response)
                                if (response != null) {
                                    missingId = R.id.response_group
                                    val responseGroup =
                                        ViewBindings.findChildViewById<Group>(view, R.id.response_group)
                                    if (responseGroup != null) {
                                        missingId = R.id.tentative
                                        val tentative = ViewBindings.findChildViewById<AppCompatImageView>(
                                            view,
                                            R.id.tentative
                                        )
                                        if (tentative != null) {
                                            missingId = R.id.timestamp
                                            val timestamp = ViewBindings.findChildViewById<MaterialTextView>(
                                                view,
                                                R.id.timestamp
                                            )
                                            if (timestamp != null) {
                                                // The title id comes from another package's
                                                // generated R class; the lookup still searches only
                                                // this row's view tree.
                                                missingId = com.appsflyer.R.id.title
                                                val title =
                                                    ViewBindings.findChildViewById<MaterialTextView>(
                                                        view,
                                                        com.appsflyer.R.id.title
                                                    )
                                                if (title != null) {
                                                    // The root and all eleven children are passed in
                                                    // this fixed constructor order. The cast assumes the
                                                    // layout root is a LinearLayout.
                                                    val mediaItemBinding = MediaItemBinding(
                                                        view as LinearLayout,
                                                        accept,
                                                        copyLink,
                                                        decline,
                                                        details,
                                                        join,
                                                        meetingName,
                                                        response,
                                                        responseGroup,
                                                        tentative,
                                                        timestamp,
                                                        title
                                                    )
                                                    return NotificationViewHolder(
                                                        mediaItemBinding
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null. getResourceName turns missingId into its
        // full resource name for the message.
        throw NullPointerException("Missing required view with ID: ".plus(view.getResources()
            .getResourceName(missingId)))
    }

    override fun onBindViewHolder(
        holder: NotificationViewHolder, i: Int
    ) {
        val notificationData = notifications[i]
        val remoteMeetingData = notificationData.meeting
        val startDate = remoteMeetingData.startDate
        // Each date is an optional string. A null value is kept as null instead of being parsed,
        // and formatDate receives it unchanged.
        val startTime = if (startDate != null) {
            DateFormatters.parse(startDate)
        } else {
            null
        }
        val endEpoch = remoteMeetingData.endDate
        val endTime = if (endEpoch != null) {
            DateFormatters.parse(endEpoch)
        } else {
            null
        }
        val originalInvitationDate = remoteMeetingData.invitationDate
        val invitationTime = if (originalInvitationDate != null) {
            DateFormatters.parse(originalInvitationDate)
        } else {
            null
        }
        val hostInfo = remoteMeetingData.host
        val lowerCase = hostInfo?.username?.lowercase(Locale.ROOT)
        val userName = currentUser?.username
        // Both sides are lowercased with Locale.ROOT. Two nulls also compare equal: if the meeting
        // has no host username and currentUser is null, isHost is true.
        val isHost: Boolean = lowerCase == userName?.lowercase(Locale.ROOT)

        // The current user's own entry, only if it is listed exactly once
        val currentParticipant: SearchUserData? = remoteMeetingData.participants?.singleOrNull {
            it.username.equals(currentUser?.username, true)
        }

        val binding = holder.binding
        binding.subtitleText.setText(remoteMeetingData.meetingName)
        val context = holder.itemView.getContext()
        // One formatter serves both dates, so the start and end times render in the same pattern
        // inside meet_from_to_date.
        val simpleDateFormat = DateTimeHelper.dateFormat.value
        val string = context.getString(
            R.string.meet_from_to_date,
            DateTimeHelper.formatDate(startTime, simpleDateFormat),
            DateTimeHelper.formatDate(endTime, simpleDateFormat)
        )
        binding.titleText.setText(string)
        var timeAgo: String? = null
        if (invitationTime != null) {
            // Elapsed milliseconds since the meeting's creation time, truncated into each unit.
            // For example, 5,700,000 ms gives 5700 seconds, 95 minutes and 1 hour, which produces
            // "1 hour ago".
            val elapsed = Calendar.getInstance().getTimeInMillis() - invitationTime
            val seconds = TimeUnit.MILLISECONDS.toSeconds(elapsed)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(elapsed)
            val hours = TimeUnit.MILLISECONDS.toHours(elapsed)
            val days = TimeUnit.MILLISECONDS.toDays(elapsed)
            // The first unit still below its limit wins: under 60 seconds, under 60 minutes, then
            // under 24 hours. A negative elapsed time, where the creation time is ahead of the
            // device clock, also lands in the seconds branch.
            if (seconds < 60) {
                timeAgo = seconds.toString() + " second" + pluralSuffix(seconds) + " ago"
            } else if (minutes < 60) {
                timeAgo = minutes.toString() + " minute" + pluralSuffix(minutes) + " ago"
            } else if (hours < 24) {
                timeAgo = hours.toString() + " hour" + pluralSuffix(hours) + " ago"
            } else if (days >= 7) {
                if (days > 360) {
                    val years = days / 360
                    timeAgo = years.toString() + " year" + pluralSuffix(years) + " ago"
                } else if (days > 30) {
                    val months = days / 30
                    timeAgo = months.toString() + " month" + pluralSuffix(months) + " ago"
                } else {
                    val weeks = days / 7
                    timeAgo = weeks.toString() + " week" + pluralSuffix(weeks) + " ago"
                }
            } else if (days < 7) {
                timeAgo = days.toString() + " day" + pluralSuffix(days) + " ago"
            }
        }
        // timeAgo is null only when the meeting has no creation date, and setText(null) leaves the
        // count text empty.
        binding.countText.setText(timeAgo)
        // Rows are recycled, so every branch below must set or clear these views. The title is
        // reset first, so a host row with no recognised status shows no title instead of a
        // previous row's title.
        val title = binding.playerView as MaterialTextView
        val response = binding.timeText
        // For an invitee, the title names the inviter. A response label appears only for ACCEPTED,
        // TENTATIVE or REJECTED. Any other status shows the response options; no single matching
        // participant leaves the response views as they were.
        title.text = null
        if (!isHost) {
            val callerData = notificationData.inviter
            title.setText(
                holder.itemView.context.getString(
                    R.string.meet_invited_you_attend,
                    callerData.name
                )
            )
            // Options are made visible and the label hidden before the status is read. This
            // restores a recycled row that last showed a label.
            if (currentParticipant != null) {
                (binding.overlayIcon as Group).show()
                response.hide()
                val status = currentParticipant.response
                // Statuses match only these exact upper-case strings; "accepted" or a null status
                // falls through and keeps the options.
                if (status == "ACCEPTED") {
                    holder.showResponseGroup()
                    response.text = holder.itemView.context.getString(R.string.meet_response_accepted)
                    response.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.response_accept
                        )
                    )
                } else if (status == "TENTATIVE") {
                    holder.showResponseGroup()
                    response.text = holder.itemView.context.getString(R.string.meet_response_tentative)
                    response.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.response_tentative
                        )
                    )
                } else if (status == "REJECTED") {
                    holder.showResponseGroup()
                    response.text = holder.itemView.context.getString(R.string.meet_response_declined)
                    response.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.response_decline
                        )
                    )
                }
            }
        } else if (currentParticipant != null) {
            // Host branch: both the options group and the label are hidden. The title uses the
            // matched entry's display name and response, where that entry is the current user's
            // own listing in invitedUsers.
            val group = binding.overlayIcon as Group
            group.hide()
            response.hide()
            val status = currentParticipant.response
            val isAccepted: Boolean = status == "ACCEPTED"
            val username = currentParticipant.name
            if (isAccepted) {
                title.text = holder.itemView.context.getString(
                    R.string.meet_response_title_accepted,
                    username
                )
            } else if (status == "TENTATIVE") {
                title.text = holder.itemView.context.getString(
                    R.string.meet_response_title_tentative,
                    username
                )
            } else if (status == "REJECTED") {
                title.text = holder.itemView.context.getString(
                    R.string.meet_response_title_declined,
                    username
                )
            }
        }
        // isExpired reads isDeleted. INVISIBLE keeps the footer's space, so row height stays the
        // same. Both branches set visibility because rows are recycled.
        if (remoteMeetingData.isExpired) {
            binding.footerLayout.setVisibility(View.INVISIBLE)
        } else {
            binding.footerLayout.setVisibility(View.VISIBLE)
        }
        // Each listener captures this row's notification. MeetingLinkClickListener also gets the
        // holder and the parsed start and end times.
        binding.copyLink.setOnClickListener(
            MeetingLinkClickListener(notificationData, holder, startTime, endTime, 1)
        )
        binding.footerLayout.setOnClickListener(
            com.beldetro.pro.uikit.ui_components.groups.group_members.j_2(this, 25, notificationData)
        )
        binding.accept.setOnClickListener(
            com.beldetro.pro.uikit.ui_components.messages.thread_message_list.c_2(this, 18, notificationData)
        )
        binding.tentative.setOnClickListener(
            com.beldetro.pro.uikit.ui_components.groups.group_members.l_2(this, 26, notificationData)
        )
        binding.decline.setOnClickListener(
            com.beldetro.pro.uikit.ui_components.messages.thread_message_list.e(this, 22, notificationData)
        )
    }

    override fun getItemCount(): Int {
        return notifications.size
    }
}

// The row reads the meeting models and its binding under the names of the notification screen.
private val NotificationData.meeting: RemoteMeetingData get() = meetingData
private val NotificationData.inviter: HostInfo get() = moderatorData
private val RemoteMeetingData.startDate: String? get() = startTime
private val RemoteMeetingData.endDate: String? get() = endTime
private val RemoteMeetingData.invitationDate: String? get() = createdAt
private val RemoteMeetingData.host: HostInfo? get() = moderatorData
private val RemoteMeetingData.participants: List<SearchUserData>? get() = invitedUsers
private val RemoteMeetingData.meetingName: String get() = title
private val RemoteMeetingData.isExpired: Boolean get() = isDeleted
private val SearchUserData.response: String? get() = status

// The notification layout's views in MediaItemBinding (its LinearLayout variant).
private val MediaItemBinding.accept: View get() = thumbnail
/**
 * These four return a plain View, which is enough for the setOnClickListener calls in the bind
 * code.
 */
private val MediaItemBinding.copyLink: View get() = contentLayout
private val MediaItemBinding.decline: View get() = actionIcon
private val MediaItemBinding.tentative: View get() = badgeIcon
