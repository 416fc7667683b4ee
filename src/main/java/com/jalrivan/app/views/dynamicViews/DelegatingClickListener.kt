/*
 * Routes a click by actionType to one of two jobs and reads its inputs from four untyped slots
 * whose meaning depends on that type. Type 0 fetches a translated post through the
 * account-settings API and hands the reply to UrlExtractorCallback. Any other type formats a
 * meeting's details into share text and passes it to doshare. The casts throw ClassCastException
 * if the slots were filled for the other type.
 */
package com.jalrivan.app.views.dynamicViews

import android.content.Context
import android.view.View
import apiclient.ApiServiceFactory
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.settings.accountsettings.AccountSettingsApis
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.BitmapSslUtils.getSslSocketFactory
import com.jalrivan.meet.view.adapter.CalendarMeetingAdapter
import app.meeting.DateTimeHelper
import app.model5.RemoteMeetingData
import sharing.doshare

// Click listener shared by two call sites: type 0 loads a translated post, any other type shares meeting details
class DelegatingClickListener(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                val viewHolder = first as PostTextViewHolder
                val post = second as Post
                val languageCode = third as String
                val context = fourth as Context

                // Each click builds a new service client, and getSslSocketFactory also resets the
                // process default SSLContext and may return null. The token is read from
                // preferences and sent as a Bearer header, and the call runs asynchronously.
                ApiServiceFactory.create(
                    getSslSocketFactory(),
                    AccountSettingsApis::class.java
                )
                    .getTranslatedPost(
                        "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                        post.getPostId(),
                        languageCode
                    )
                    .enqueue(
                        UrlExtractorCallback(
                            viewHolder,
                            post, context
                        )
                    )
            }

            else -> {
                val holder = first as RemoteMeetingData
                val meetingViewHolder = second as CalendarMeetingAdapter.CalendarMeetingViewHolder
                // Start and end may be null and are passed unchanged to formatDateTime.
                val start = third as Long?
                val end = fourth as Long?

                val shareText: String = if (holder.hasPasscode)
                    // Meetings with a passcode use the longer template, which adds the pin as a
                    // seventh argument; otherwise six arguments fill share_content.
                    meetingViewHolder.itemView.context.getString(
                        R.string.share_content_with_passcode,
                        holder.host?.name, holder.title,
                        DateTimeHelper.formatDateTime(start),
                        DateTimeHelper.formatDateTime(end),
                        holder.link, holder.meetingId, holder.pin
                    )
                else
                    meetingViewHolder.itemView.context.getString(
                        R.string.share_content, holder.host?.name, holder.title,
                        DateTimeHelper.formatDateTime(start),
                        DateTimeHelper.formatDateTime(end),
                        holder.link, holder.meetingId
                    )

                doshare(
                    meetingViewHolder.itemView.context,
                    shareText
                )
            }
        }
    }
}

/** The share text's names for the meeting's fields. */
private val RemoteMeetingData.hasPasscode get() = passcode
private val RemoteMeetingData.host get() = moderatorData
private val RemoteMeetingData.link get() = inviteLink
